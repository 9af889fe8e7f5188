package searchparams

/**
 * Log levels the app accepts from the server; the feed request lists them.
 */
enum class LogLevel {
    INFO,
    ERROR,
}

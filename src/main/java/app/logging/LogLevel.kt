package app.logging

/**
 * A lower priority is more severe: a log passes a threshold when its priority is at most the
 * threshold's.
 */
enum class LogLevel(val priority: Int) {
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4)
}

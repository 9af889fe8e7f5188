package polling

/**
 * How the app takes units whose content comes later: basic units and polled ones.
 */
enum class PollingMode {
    BASIC_AND_POLLING,
}

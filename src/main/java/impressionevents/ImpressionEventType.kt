package impressionevents

/**
 * The kinds of impression a front door unit can record: seen, and seen for a while.
 */
enum class ImpressionEventType {
    IMPRESSION,
    LONG_IMPRESSION,
}

package searchparams

/**
 * A traveler's type as the feed request sends it, one entry per traveler.
 */
enum class PassengerTypeParam {
    ADULT,
    STUDENT,
    SENIOR,
    YOUTH,
    CHILD,
    SEAT_INFANT,
    LAP_INFANT,
}

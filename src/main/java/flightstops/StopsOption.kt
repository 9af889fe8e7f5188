package flightstops

/**
 * How many stops a flight may have.
 */
enum class StopsOption {
    NONSTOP,
    ONE_STOP,
    ANY,
}

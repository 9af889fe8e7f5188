package location

/**
 * A point in degrees: the device's location as the feed request sends it, or a car search's
 * pick-up airport (with its [name]) or city centre as the poll response lists them.
 */
data class IrisAirportLocation(
    val lat: Double,
    val lon: Double,
    val name: String? = null,
)

package location

/**
 * The device's location as the feed request sends it, in degrees.
 */
data class IrisAirportLocation(
    val lat: Double,
    val lon: Double,
)

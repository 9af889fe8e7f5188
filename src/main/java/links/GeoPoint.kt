package links

/**
 * A place on the map, in degrees.
 */
data class GeoPoint(
    val lat: Double,
    val lon: Double,
)

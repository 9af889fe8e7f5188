package stats

/**
 * The travel stats of one year, or of all years: trips, the places visited, the flights with
 * their distance and time in the air, the nights away and the airports flown to, most used first.
 */
class TravelStats {
    val tripsCount: Int = 0
    val countriesCount: Int = 0
    val citiesCount: Int = 0
    val flightsCount: Int = 0
    val distanceKm: Long = 0
    val flightMinutes: Long = 0
    val nightsCount: Long = 0
    val topAirports: List<AirportStats> = emptyList()

    fun isEmpty(): Boolean = tripsCount == 0

    fun hasAirports(): Boolean = topAirports.isNotEmpty()

    /** An airport and the number of flights that left or reached it. */
    class AirportStats(val airportCode: String, val cityName: String?, val flightsCount: Int)
}

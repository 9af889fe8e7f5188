package vestigotracking

/**
 * Tracks what the flight results page shows besides results, such as the nearby airport banner.
 */
interface ResultsTracker {
    fun trackNearbyAirportBannerShownEvent(id: String)
}

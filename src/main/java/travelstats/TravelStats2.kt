package travelstats

/**
 * The user's overall travel stats, as served by the travel-stats endpoint and cached locally.
 * [fetchedTimestamp] is the time the stats were fetched (the time of creation; not a field of the
 * response).
 */
class TravelStats2 {

    private val fetchedTimestamp: Long = System.currentTimeMillis()

    /**
     * The cached stats are out of date once the trips have been updated after they were fetched.
     */
    fun isExpired(lastTripsUpdateTimestamp: Long): Boolean = fetchedTimestamp < lastTripsUpdateTimestamp
}

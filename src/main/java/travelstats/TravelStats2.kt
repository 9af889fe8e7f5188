package travelstats

import com.pelratra.android.trips.model.TripStats
import stats.TravelStats
import java.util.TreeMap

/**
 * The user's overall travel stats, as served by the travel-stats endpoint and cached locally:
 * the totals of all years and the stats of each year. [fetchedTimestamp] is the time the stats
 * were fetched (the time of creation; not a field of the response).
 */
class TravelStats2 : TripStats {

    private val fetchedTimestamp: Long = System.currentTimeMillis()

    val totalTravelStats: TravelStats = TravelStats()

    /** The stats of each year in which the user travelled, by year. */
    val yearlyTravelStats: TreeMap<Int, TravelStats> = TreeMap()

    /**
     * The cached stats are out of date once the trips have been updated after they were fetched.
     */
    fun isExpired(lastTripsUpdateTimestamp: Long): Boolean = fetchedTimestamp < lastTripsUpdateTimestamp
}

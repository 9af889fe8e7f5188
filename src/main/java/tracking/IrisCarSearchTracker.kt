package tracking

import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse

/** Analytics of an Iris car search's polls: how each answered (its status and result count). */
class IrisCarSearchTracker(private val trackingManager: TrackingManager) {

    fun trackSearch(response: IrisCarPollResponse) {
        trackingManager.trackGAEvent(CATEGORY, "poll-${response.status?.name?.lowercase() ?: "pending"}", response.results.size.toString())
    }

    private companion object {
        const val CATEGORY = "car-search"
    }
}

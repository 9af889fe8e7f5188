package tracking

import org.koin.java.KoinJavaComponent

/**
 * Analytics events of flight status requests.
 */
object FlightStatusTracking {

    /** One flight's status was asked for, on behalf of [requestSource]. */
    @JvmStatic
    fun trackStatusRequested(requestSource: RequestSource) {
        KoinJavaComponent.getOrNull<TrackingManager>(TrackingManager::class.java)
            ?.trackGAEvent("flight-status", "status-requested", requestSource.name)
    }
}

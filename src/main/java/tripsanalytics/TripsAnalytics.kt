package tripsanalytics

import di.ServiceLocator
import tracking.TrackingManager

/**
 * Analytics events of the trips screens and background work.
 */
object TripsAnalytics {
    private const val CATEGORY = "trips"

    private fun track(action: String) {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent(CATEGORY, action, null)
    }

    @JvmStatic
    fun trackBoardingPassCreated() = track("boarding-pass-created")

    @JvmStatic
    fun trackBoardingPassUpdated() = track("boarding-pass-updated")

    @JvmStatic
    fun trackBackButtonTapped() = track("back-button-tapped")

    @JvmStatic
    fun trackPushNotificationTapped() = track("push-notification-tapped")
}

/*
 * Sends trip events through GaEventTracker, which is built with "trips", with one fixed action
 * string per method. @JvmStatic lets Java call these methods without INSTANCE.
 */
package tripsanalytics

import tracking.GaEventTracker

/**
 * Analytics events of the trips screens and background work.
 */
object TripsAnalytics : GaEventTracker("trips") {
    @JvmStatic
    fun trackBoardingPassCreated() = track("boarding-pass-created")

    @JvmStatic
    fun trackBoardingPassUpdated() = track("boarding-pass-updated")

    @JvmStatic
    fun trackBackButtonTapped() = track("back-button-tapped")

    @JvmStatic
    fun trackPushNotificationTapped() = track("push-notification-tapped")
}

package analytics

import tracking.TrackingManager

/**
 * Sends the login events through the app's [TrackingManager].
 */
class TrackingManagerLoginTracker(private val trackingManager: TrackingManager) : FirebaseAnalyticsLoginTracker {

    override fun trackAccountCreated() {
        trackingManager.trackGAEvent("login", "account-created", null)
    }
}

/*
 * Sends one trips-category event, with no label, when the check-in profile is submitted.
 */
package tracking

import di.ServiceLocator

/**
 * Analytics events of assisted check-in.
 */
object CheckInTracker {
    @JvmStatic
    fun onUserProfileSubmitted() {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent("trips", "checkin-profile-submitted", null)
    }
}

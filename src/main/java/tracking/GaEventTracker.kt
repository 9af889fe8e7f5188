package tracking

import di.ServiceLocator

/**
 * Base of the analytics trackers that send their events under one [category] through the app's
 * [TrackingManager].
 */
abstract class GaEventTracker(private val category: String) {
    protected fun track(action: String, label: String? = null) {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent(category, action, label)
    }
}

package tracking

/**
 * Sends analytics events.
 */
interface TrackingManager {
    fun trackGAEvent(category: String, action: String, label: String?)
}

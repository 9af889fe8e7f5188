package vestigotracking

import com.pelratra.android.core.util.Logger

/**
 * Tracks the front door's screens. Until the Vestigo layer is in the build it writes each event to the device log.
 */
class VestigoTracker {
    fun trackImpressionNotificationCenter() = Logger.info(TAG, "notification center impression")

    private companion object {
        const val TAG = "VestigoTracker"
    }
}

package tracking

import android.util.Log

/**
 * Writes each analytics event to the device log: its category, action and label.
 */
class LogcatTrackingManager : TrackingManager {

    override fun trackGAEvent(category: String, action: String, label: String?) {
        Log.i(TAG, "$category $action ${label.orEmpty()}")
    }

    companion object {
        const val TAG = "Tracking"
    }
}

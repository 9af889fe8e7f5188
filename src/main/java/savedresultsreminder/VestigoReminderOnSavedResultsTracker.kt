package savedresultsreminder

import com.pelratra.android.core.util.Logger

/**
 * Tracks the reminder of saved trips. It writes each event to the device log.
 */
class VestigoReminderOnSavedResultsTracker {
    fun trackImpressionOnReminderBottomSheet() = Logger.info(TAG, "saved results reminder impression")

    private companion object {
        const val TAG = "VestigoReminderOnSavedResultsTracker"
    }
}

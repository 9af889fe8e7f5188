package getfeedbacktracking

import com.pelratra.android.core.util.Logger

/**
 * Tracks the power-user feedback survey. It writes each event to the device log.
 */
class VestigoGetFeedbackPowerUserTracker {
    fun trackGetFeedbackPowerUserSurveyImpression() = Logger.info(TAG, "power user survey impression")

    private companion object {
        const val TAG = "VestigoGetFeedbackPowerUserTracker"
    }
}

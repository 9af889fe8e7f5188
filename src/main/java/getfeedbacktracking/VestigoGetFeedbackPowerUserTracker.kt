package getfeedbacktracking

import com.pelratra.android.core.util.Logger

/**
 * Tracks the power-user feedback survey. Until the Vestigo layer is in the build it writes each event to the device log.
 */
class VestigoGetFeedbackPowerUserTracker {
    fun trackGetFeedbackPowerUserSurveyImpression() = Logger.info(TAG, "power user survey impression")

    private companion object {
        const val TAG = "VestigoGetFeedbackPowerUserTracker"
    }
}

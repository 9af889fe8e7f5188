package tracking

import com.pelratra.android.core.util.Logger

/**
 * Tracks the clicks on the onboarding pages. Until the Vestigo layer is in the build it writes each event to the device log.
 */
class OnboardingTracker {
    fun trackPropositionScreenContinueClick() = Logger.info(TAG, "proposition screen continue clicked")

    fun trackAhaMomentScreenEnablePriceAlertsClick() = Logger.info(TAG, "aha moment screen enable price alerts clicked")

    fun trackAhaMomentScreenLaterClick() = Logger.info(TAG, "aha moment screen later clicked")

    fun trackMotiveScreenContinueClick() = Logger.info(TAG, "motive screen continue clicked")

    private companion object {
        const val TAG = "OnboardingTracker"
    }
}

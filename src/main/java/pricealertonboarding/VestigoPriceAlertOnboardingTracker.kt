package pricealertonboarding

import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

/**
 * Tracks the price alert onboarding. It writes each event to the device log.
 */
class VestigoPriceAlertOnboardingTracker {
    fun trackPriceAlertOnboardingModelShown(activityInfo: VestigoActivityInfo) =
        Logger.info(TAG, "price alert onboarding shown on ${activityInfo.verticalName} ${activityInfo.pageType}")

    private companion object {
        const val TAG = "VestigoPriceAlertOnboardingTracker"
    }
}

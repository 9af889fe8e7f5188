/*
 * Logs each onboarding interaction as an info line under its own tag instead of sending an
 * analytics event. Page events include the page position.
 */
package tracking

import com.pelratra.android.core.util.Logger

/**
 * Tracks the clicks on the onboarding pages. It writes each event to the device log.
 */
class OnboardingTracker {
    fun trackPropositionScreenContinueClick() = Logger.info(TAG, "proposition screen continue clicked")

    fun trackAhaMomentScreenEnablePriceAlertsClick() = Logger.info(TAG, "aha moment screen enable price alerts clicked")

    fun trackAhaMomentScreenLaterClick() = Logger.info(TAG, "aha moment screen later clicked")

    fun trackMotiveScreenContinueClick() = Logger.info(TAG, "motive screen continue clicked")

    /**
     * The position is printed as given, so the caller's counting decides whether pages start at
     * zero or one.
     */
    fun trackScreenView(position: Int) = Logger.info(TAG, "page $position viewed")

    /**
     * forward picks the direction word; for example, position 2 with false logs "page 2 swiped
     * back".
     */
    fun trackSwipe(position: Int, forward: Boolean) = Logger.info(TAG, "page $position swiped ${if (forward) "forward" else "back"}")

    fun trackSkipClick(position: Int) = Logger.info(TAG, "skip clicked on page $position")

    private companion object {
        const val TAG = "OnboardingTracker"
    }
}

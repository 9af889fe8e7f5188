/*
 * Maps each CreateAccountTracker callback to a fixed action string under the create-account
 * category. Only the sign-in show event carries a label, the invoker it is given, and every other
 * event sends none.
 */
package tracking

/**
 * Sends the sign-in and create-account screens' events through the app's [TrackingManager].
 */
class CreateAccountEventTracker(private val trackingManager: TrackingManager) : CreateAccountTracker {

    /**
     * The label defaults to null, so most overrides pass only the action.
     */
    private fun track(action: String, label: String? = null) = trackingManager.trackGAEvent(CATEGORY, action, label)

    /**
     * A null eventInvoker sends the event with no label.
     */
    override fun trackSignInShow(eventInvoker: String?) = track("sign-in-show", eventInvoker)
    override fun trackSignInClose() = track("sign-in-close")
    override fun trackSignInContinueGoogle() = track("sign-in-continue-google")
    override fun trackSignInContinueNaver() = track("sign-in-continue-naver")
    override fun trackContinueWithOneTap() = track("continue-with-one-tap")
    override fun trackCreateAccountShow() = track("create-account-show")
    override fun trackOnboardingPageView() = track("onboarding-page-view")
    override fun trackOnboardingEmailSignInClick() = track("onboarding-email-sign-in")
    override fun trackOnboardingGoogleSignInClick() = track("onboarding-google-sign-in")
    override fun trackOnboardingNaverSignInClick() = track("onboarding-naver-sign-in")
    override fun trackOnboardingSignInDismiss() = track("onboarding-sign-in-dismiss")

    companion object {
        // The category shared by every event of this class.
        const val CATEGORY = "create-account"
    }
}

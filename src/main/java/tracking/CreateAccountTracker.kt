/*
 * Declares one callback per sign-in, create-account and onboarding interaction; an implementation
 * turns each call into an event.
 */
package tracking

/**
 * Analytics events of the sign-in and create-account screens.
 */
interface CreateAccountTracker {
    /**
     * The only callback that takes a value, and that value may be null.
     */
    fun trackSignInShow(eventInvoker: String?)
    fun trackSignInClose()
    fun trackSignInContinueGoogle()
    fun trackSignInContinueNaver()
    fun trackContinueWithOneTap()
    fun trackCreateAccountShow()
    fun trackOnboardingPageView()
    fun trackOnboardingEmailSignInClick()
    fun trackOnboardingGoogleSignInClick()
    fun trackOnboardingNaverSignInClick()
    fun trackOnboardingSignInDismiss()
}

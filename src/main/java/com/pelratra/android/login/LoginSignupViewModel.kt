/*
 * Drives the login/signup options screen: it turns per-provider visibility, enabled and loading
 * flags into button models and turns button clicks into commands that the screen observes. The
 * re-login data read in init decides whether the normal email button is replaced by a re-login
 * button and a secondary "view more" button. Both re-login paths first wait for the login
 * controller to get ready for a re-login, and they emit their commands only if that wait succeeds.
 * Headings, images, subtitle, tracking label and dismissal buttons all come from the
 * loginSignupType given to the constructor.
 */
package com.pelratra.android.login

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelratra.android.R
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.appbase.ui.component.ClickableLinkConfig
import com.pelratra.android.appbase.ui.component.LoginTypeOptionButtonViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.core.toolkit.text.SpannableTextUtils
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginMethod
import com.pelratra.android.core.user.login.LoginSession
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.preferences.CoreSettingsRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import dialogs.DialogButton
import dialogs.DialogParams
import actions.FragmentActionHandler
import tracking.CreateAccountTracker

/**
 * Holds state relating to the login options presented to the user.
 */
class LoginSignupViewModel(
    app: Application,
    private val legalConfig: LegalConfig,
    private val appConfig: AppConfig,
    private val vestigoLoginTracker: CreateAccountTracker,
    private val loginSignupType: LoginSignupType,
    kayakUserStorage: LoginSession,
    reLoginData: ReLoginData,
    private val loginController: LoginController,
    private val coreSettingsRepository: CoreSettingsRepository,
) : BaseViewModel(app) {

    /**
     * Both the plain email button and the re-login button emit here; the re-login one sets
     * isRelogin to true and adds the REAUTHENTICATION invoker, which lets the observer tell the
     * two apart.
     */
    val emailOptionCommand = CommandLiveData<EmailOptionResult>()
    val naverOptionCommand = CommandLiveData<Unit>()
    val googleOptionCommand = CommandLiveData<Unit>()
    val skipCommand = CommandLiveData<Unit>()
    /**
     * This one command carries two kinds of payload: the confirmation DialogParams and, after
     * confirming, the LoginChallengeAction.
     */
    val standardAction = CommandLiveData<FragmentActionHandler>()

    val reLoginMethod: LoginMethod?
    private val isEmailReLogin: Boolean
    val isReLogin: Boolean
    internal val reLoginEmail: String?

    init {
        // This init block must stay above the LiveData fields below, because Kotlin runs
        // initializers in declaration order and emailVisible and emailEnabled read isEmailReLogin.
        isReLogin = reLoginData.isReLogin()
        reLoginMethod = reLoginData.reLoginMethod
        // If the re-login data has no email, the email saved with the last login is used instead,
        // and the result can still be null.
        reLoginEmail = reLoginData.reLoginEmail ?: kayakUserStorage.lastLoginInfo?.email
        // Example: a re-login with method EMAIL gives true; a re-login with any other method gives
        // false, so the normal email button stays visible.
        isEmailReLogin = isReLogin && reLoginMethod == LoginMethod.EMAIL
    }

    /**
     * During an email re-login the normal email button is hidden and disabled, and
     * reloginViewModel takes its place.
     */
    val emailVisible = MutableLiveData(!isEmailReLogin)
    /**
     * Naver and Google start hidden, and nothing in this class turns them on, so whoever shows
     * them must set these flags.
     */
    val naverVisible = MutableLiveData(false)
    val googleVisible = MutableLiveData(false)
    val emailEnabled = MutableLiveData(!isEmailReLogin)
    val naverEnabled = MutableLiveData(true)
    val googleEnabled = MutableLiveData(true)
    val emailLoading = MutableLiveData(false)
    val naverLoading = MutableLiveData(false)
    val googleLoading = MutableLiveData(false)

    /**
     * Whenever any one of the three flags changes, the whole button model is rebuilt using the
     * current values of the other two. The handlers run only when the LiveData is observed, which
     * is after construction, so emailViewModel is already assigned when they cast it.
     */
    val emailViewModel: LiveData<LoginTypeOptionButtonViewModel> = run {
        MediatorLiveData<LoginTypeOptionButtonViewModel>().apply {
            addSource(emailVisible) { onEmailViewModelUpdated(it, emailEnabled.value, emailLoading.value) }
            addSource(emailEnabled) { onEmailViewModelUpdated(emailVisible.value, it, emailLoading.value) }
            addSource(emailLoading) { onEmailViewModelUpdated(emailVisible.value, emailEnabled.value, it) }
        }
    }

    /**
     * Works the same way as emailViewModel, but for the Google button.
     */
    val googleViewModel: LiveData<LoginTypeOptionButtonViewModel> = run {
        MediatorLiveData<LoginTypeOptionButtonViewModel>().apply {
            addSource(googleVisible) { onGoogleViewModelUpdated(it, googleEnabled.value, googleLoading.value) }
            addSource(googleEnabled) { onGoogleViewModelUpdated(googleVisible.value, it, googleLoading.value) }
            addSource(googleLoading) { onGoogleViewModelUpdated(googleVisible.value, googleEnabled.value, it) }
        }
    }

    /**
     * Works the same way as emailViewModel, but for the Naver button.
     */
    val naverViewModel: LiveData<LoginTypeOptionButtonViewModel> = run {
        MediatorLiveData<LoginTypeOptionButtonViewModel>().apply {
            addSource(naverVisible) { onNaverViewModelUpdated(it, naverEnabled.value, naverLoading.value) }
            addSource(naverEnabled) { onNaverViewModelUpdated(naverVisible.value, it, naverLoading.value) }
            addSource(naverLoading) { onNaverViewModelUpdated(naverVisible.value, naverEnabled.value, it) }
        }
    }

    /**
     * This model is built once at construction and is not LiveData, so it never changes after the
     * view model is created.
     */
    val reloginViewModel: LoginTypeOptionButtonViewModel =
        if (isEmailReLogin) {
            val reLogInCompany = reLoginData.reLoginCompany
            // Example: a company value of "Acme" fills the formatted "disabled, continue with
            // email" text, while a null or empty company falls back to the plain
            // continue-with-email text.
            val text = if (reLogInCompany != null && reLogInCompany.isNotEmpty()) {
                context.getString(R.string.LOGIN_TYPE_DISABLED_CONTINUE_WITH_EMAIL, reLoginData.reLoginCompany)
            } else {
                context.getString(R.string.CONTINUE_WITH_EMAIL)
            }

            LoginTypeOptionButtonViewModel(
                isVisible = true, isLoading = false, isEnabled = true, text = text,
                onClicked = {
                    viewModelScope.launch {
                        // If the preparation fails, the coroutine returns early and no email
                        // command is emitted, so the user stays on this screen.
                        try { onReLoginScreenDismiss() } catch (e: Exception) { return@launch }
                        val result = EmailOptionResult(
                            isRelogin = true,
                            email = reLoginEmail,
                            invoker = VestigoLoginPayloadEventInvoker.REAUTHENTICATION
                        )
                        emailOptionCommand.value = result
                    }
                },
            )
        } else {
            LoginTypeOptionButtonViewModel(isVisible = false, onClicked = {})
        }

    val reloginSecondaryViewModel: LoginTypeOptionButtonViewModel =
        if (isEmailReLogin) {
            // Clicking this button does not log in directly; it posts a confirmation dialog
            // through standardAction.
            LoginTypeOptionButtonViewModel(
                isVisible = true, isLoading = false, isEnabled = true, textRes = R.string.LOGIN_TYPE_DISABLED_VIEW_MORE,
                onClicked = {
                    val dialogTitle = context.getString(R.string.LOGIN_TYPE_DISABLED_VIEW_MORE)
                    val dialogBody = context.getString(R.string.BUSINESS_AUTH_RESELECT_CONFIRMATION_DIALOG_BODY)
                    val confirm = context.getString(R.string.BUSINESS_AUTH_RESELECT_CONFIRMATION_DIALOG_CONFIRM)
                    val confirmListener = DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // The dialog is dismissed first, then the coroutine waits for the
                        // controller to be prepared; on failure neither the action nor the skip is
                        // emitted.
                        viewModelScope.launch {
                            try { onReLoginScreenDismiss() } catch (e: Exception) { return@launch }
                            // The LOG_IN challenge action is posted before skipCommand, so
                            // observers see the challenge before the skip.
                            standardAction.value = LoginChallengeAction(LoginChallengeType.LOG_IN, VestigoLoginPayloadEventInvoker.REAUTHENTICATION)
                            skipCommand.call()
                        }
                    }
                    val cancel = context.getString(R.string.BUSINESS_AUTH_RESELECT_CONFIRMATION_DIALOG_CANCEL)
                    val cancelListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                    standardAction.value =
                        DialogParams(
                            title = dialogTitle,
                            message = dialogBody,
                            positiveButton = DialogButton(confirm, confirmListener),
                            cancelButton = DialogButton(cancel, cancelListener),
                        )
                },
            )
        } else {
            LoginTypeOptionButtonViewModel(isVisible = false, onClicked = {})
        }

    /**
     * Both flags are false when the dismissal mode is neither of these two values, and at most one
     * of them can be true.
     */
    val activitySkipButtonVisible = loginSignupType.dismissalBehavior == ContentDismissMode.SKIP_FROM_ACTIVITY
    val activityCloseButtonVisible = loginSignupType.dismissalBehavior == ContentDismissMode.CLOSE_FROM_ACTIVITY

    /**
     * The cast works because emailViewModel is really a MediatorLiveData, which extends
     * MutableLiveData. Null flags count as false because of the == true checks. On onboarding, a
     * click records tracking and a settings flag before the email command is emitted with
     * reLoginEmail, which may be null.
     */
    private fun onEmailViewModelUpdated(emailVisible: Boolean?, emailEnabled: Boolean?, emailLoading: Boolean?) {
        (emailViewModel as MutableLiveData<LoginTypeOptionButtonViewModel>).value =
            LoginTypeOptionButtonViewModel(
                isVisible = emailVisible == true,
                isLoading = emailLoading == true,
                isEnabled = emailEnabled == true,
                textRes = R.string.CONTINUE_WITH_EMAIL,
                isTextAllCaps = true,
                iconDrawableResId = R.drawable.ic_email,
                onClicked = {
                    if (loginSignupType == LoginSignupType.ONBOARDING) {
                        vestigoLoginTracker.trackOnboardingEmailSignInClick()
                        coreSettingsRepository.setExternalAuthChallengeLaunchedFromOnboarding()
                    }
                    emailOptionCommand.value = EmailOptionResult(email = reLoginEmail)
                },
            )
    }

    /**
     * Same pattern as the email builder, but it emits a Unit command, and onboarding clicks only
     * add tracking, with no settings change.
     */
    private fun onGoogleViewModelUpdated(googleVisible: Boolean?, googleEnabled: Boolean?, googleLoading: Boolean?) {
        (googleViewModel as MutableLiveData<LoginTypeOptionButtonViewModel>).value =
            LoginTypeOptionButtonViewModel(
                isVisible = googleVisible == true,
                isLoading = googleLoading == true,
                isEnabled = googleEnabled == true,
                textRes = R.string.GOOGLE_BUTTON_LONG,
                isTextAllCaps = true,
                iconDrawableResId = R.drawable.ic_login_type_google,
                onClicked = {
                    if (loginSignupType == LoginSignupType.ONBOARDING) {
                        vestigoLoginTracker.trackOnboardingGoogleSignInClick()
                    }
                    googleOptionCommand.call()
                }
            )
    }

    /**
     * Same pattern as the Google builder; it also passes customClickListener as null, so the click
     * goes through onClicked.
     */
    private fun onNaverViewModelUpdated(naverVisible: Boolean?, naverEnabled: Boolean?, naverLoading: Boolean?) {
        (naverViewModel as MutableLiveData<LoginTypeOptionButtonViewModel>).value =
            LoginTypeOptionButtonViewModel(
                isVisible = naverVisible == true,
                isLoading = naverLoading == true,
                isEnabled = naverEnabled == true,
                textRes = R.string.NAVER_BUTTON_LONG,
                isTextAllCaps = true,
                iconDrawableResId = R.drawable.ic_naver_login_button,
                onClicked = {
                    if (loginSignupType == LoginSignupType.ONBOARDING) {
                        vestigoLoginTracker.trackOnboardingNaverSignInClick()
                    }
                    naverOptionCommand.call()
                },
                customClickListener = null
            )
    }

    // Waits until the login controller is prepared for a re-login after the disabled login type screen.
    internal suspend fun onReLoginScreenDismiss() {
        // await suspends until the Rx source finishes and throws if it reports an error; both
        // re-login callers catch that error and stop.
        loginController.prepareForLoginTypeDisabledRelogin().await()
    }

    fun createContentFragment(bundle: Bundle): LoginSignupContentFragment = loginSignupType.contentFragment(bundle)

    /**
     * Back navigation is blocked for any re-login, not only for email re-login.
     */
    fun isBackNavigationAllowed(): Boolean = !isReLogin

    fun isSkipOnStartSide(): Boolean = loginSignupType.isSkipOnStartSide()

    fun isSubtitleVisible(): Boolean = loginSignupType.isSubtitleAvailable(appConfig)

    fun getHeadingText(context: Context): CharSequence = loginSignupType.getTitleString(context, appConfig)

    fun getLoginImageResId(): Int = loginSignupType.getImageResId(appConfig)

    /**
     * Without a link movement method, the clickable spans in the disclaimer text would not react
     * to taps.
     */
    fun getPrivacyDisclaimerMovementMethod(): MovementMethod = LinkMovementMethod.getInstance()

    fun getPrivacyDisclaimerText(context: Context): CharSequence {
        // The terms and privacy paths from legalConfig become two clickable spans inside this one
        // sentence.
        val signupTerms = context.getString(R.string.SIGNUP_TERMS_CONDITION_TEXT_SENTENCE_CASE)
        val termsUrl = legalConfig.termsOfUsePath
        val privacyUrl = legalConfig.privacyPolicyPath
        return SpannableTextUtils.makeDoubleSpanTextClickable(signupTerms, context, ClickableLinkConfig(termsUrl, false), ClickableLinkConfig(privacyUrl, false), R.style.SignupTermsAndConditions)
    }

    /**
     * reLoginEmail is passed along so the subtitle can show the email when one is known.
     */
    fun getSubtitleText(context: Context): CharSequence = loginSignupType.getSubtitleString(context, appConfig, reLoginEmail)

    fun getTrackingLabel(): String = loginSignupType.getTrackingLabel()

    /**
     * Closing finishes the activity through the command from BaseViewModel, while skipping only
     * emits skipCommand. Both record a dismissal only for onboarding.
     */
    fun onCloseButtonClicked() {
        if (loginSignupType == LoginSignupType.ONBOARDING) {
            vestigoLoginTracker.trackOnboardingSignInDismiss()
        }
        finishActivityCommand.call()
    }

    fun onSkipButtonClicked() {
        if (loginSignupType == LoginSignupType.ONBOARDING) {
            vestigoLoginTracker.trackOnboardingSignInDismiss()
        }
        skipCommand.call()
    }

    /**
     * Only onboarding records a page view; the caller decides when to call this.
     */
    fun trackViewIfNecessary() {
        if (loginSignupType == LoginSignupType.ONBOARDING) {
            vestigoLoginTracker.trackOnboardingPageView()
        }
    }
}

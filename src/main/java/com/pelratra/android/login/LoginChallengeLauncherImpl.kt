/*
 * Starts the login/sign-up screen (LoginSignupActivity) from an activity, a fragment, an
 * ActivityResultLauncher or the application context. The three public launchLoginChallenge
 * overloads share one path: they stop early when the no-personal-data feature is on, record the
 * calling screen's vestigo info through registerActivityInfo, build the intent with newIntent,
 * then start it. launchLoginChallengeForLoginTypeDisabled has no caller screen, so it reads the
 * re-login email, company and method from the current user and settings. It then starts the screen
 * as a re-login in a new task.
 */
package com.pelratra.android.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import kayakcontext.KayakContext
import com.pelratra.android.R
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginMethod
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.preferences.CoreSettingsRepository

class LoginChallengeLauncherImpl(
    private val applicationContext: Context,
    private val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    private val appConfig: AppConfig,
    private val coreSettingsRepository: CoreSettingsRepository,
    private val loginController: LoginController,
    private val kayakContext: KayakContext,
    private val coreSettings: CoreSettings,
) : LoginChallengeLauncher {

    /**
     * Starts the screen with startActivityForResult, so the result returns to the activity's
     * onActivityResult under the REQUEST_LOGIN_SIGNUP request code.
     */
    override fun launchLoginChallenge(activity: Activity, challengeType: LoginChallengeType, eventInvoker: VestigoLoginPayloadEventInvoker, loginHints: Array<String?>?, obfuscatedEmail: String?) {
        // The guard runs before anything is stored, so a disabled login leaves the stored vestigo
        // parameters untouched.
        if (appConfig.Feature_Server_NoPersonalData()) {
            Logger.error(message = "Should not be calling this because login is disabled!")
            return
        }
        // Must run before the screen starts, so the stored parameters describe the page that asked
        // for login.
        registerActivityInfo(activity)
        activity.startActivityForResult(
            newIntent(activity, challengeType, isReLogin = false, reLoginEmail = obfuscatedEmail, eventInvoker = eventInvoker),
            activity.resources.getInteger(R.integer.REQUEST_LOGIN_SIGNUP),
        )
    }

    /**
     * Same flow as the activity overload, but the result goes to the given launcher instead of a
     * request code.
     */
    override fun launchLoginChallenge(activity: Activity, challengeType: LoginChallengeType, eventInvoker: VestigoLoginPayloadEventInvoker, loginHints: Array<String?>?, obfuscatedEmail: String?, resultLauncher: ActivityResultLauncher<Intent>?) {
        if (appConfig.Feature_Server_NoPersonalData()) {
            Logger.error(message = "Should not be calling this because login is disabled!")
            return
        }
        registerActivityInfo(activity)
        val intent = newIntent(activity, challengeType, isReLogin = false, reLoginEmail = obfuscatedEmail, eventInvoker = eventInvoker)
        // When resultLauncher is null, no activity starts, yet the vestigo parameters stored above
        // remain set.
        resultLauncher?.launch(intent)
    }

    override fun launchLoginChallenge(fragment: Fragment, challengeType: LoginChallengeType, eventInvoker: VestigoLoginPayloadEventInvoker, loginHints: Array<String?>?, obfuscatedEmail: String?) {
        if (appConfig.Feature_Server_NoPersonalData()) {
            Logger.error(message = "Should not be calling this because login is disabled!")
            return
        }
        // requireActivity throws if the fragment is not attached, before anything is stored.
        val activity = fragment.requireActivity()
        registerActivityInfo(activity)
        fragment.startActivityForResult(
            newIntent(activity, challengeType, isReLogin = false, reLoginEmail = obfuscatedEmail, eventInvoker = eventInvoker),
            activity.resources.getInteger(R.integer.REQUEST_LOGIN_SIGNUP),
        )
    }

    /**
     * Uses the application context because no screen is passed in, and marks the intent as a
     * re-login.
     */
    override suspend fun launchLoginChallengeForLoginTypeDisabled() {
        val reLoginEmail = getEmailForReLogin()
        val reLoginCompany = getCompanyForReLogin()
        val reLoginMethod = getMethodForReLogin()
        // With no activity to extract page info from, the stored vestigo parameters are
        // overwritten with "unknown" names and null subtype and uri.
        coreSettingsRepository.setLoginChallengeVestigoParameters("unknown", "unknown", null, null)
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity context
        // such as the application context.
        newIntent(applicationContext, LoginChallengeType.LOGIN_TYPE_DISABLED, isReLogin = true, reLoginEmail = reLoginEmail, reLoginCompany = reLoginCompany, reLoginMethod = reLoginMethod)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            .let { applicationContext.startActivity(it) }
    }

    private fun getEmailForReLogin(): String? = loginController.currentUser?.email

    private fun getCompanyForReLogin(): String? = kayakContext.userResources.getCurrentUserProfile()?.company?.name

    private fun getMethodForReLogin(): LoginMethod? = coreSettings.loginMethodForReLogin


    private fun newIntent(
        context: Context,
        loginChallengeType: LoginChallengeType,
        isReLogin: Boolean = false,
        reLoginEmail: String? = getEmailForReLogin(),
        reLoginCompany: String? = getCompanyForReLogin(),
        reLoginMethod: LoginMethod? = getMethodForReLogin(),
        eventInvoker: VestigoLoginPayloadEventInvoker = VestigoLoginPayloadEventInvoker.UNDEFINED,
    ): Intent {
        return Intent(context, LoginSignupActivity::class.java).apply {
            // Enums travel as their name strings, and a null reLoginMethod becomes a null extra.
            // For example, LOGIN_TYPE_DISABLED is stored as the string "LOGIN_TYPE_DISABLED".
            putExtra("com.pelratra.android.previewActivityType", loginChallengeType.name)
            putExtra("com.pelratra.android.reLogin", isReLogin)
            putExtra("com.pelratra.android.reLoginEmail", reLoginEmail)
            putExtra("com.pelratra.android.reLoginCompany", reLoginCompany)
            putExtra("com.pelratra.android.reLoginMethod", reLoginMethod?.name)
            putExtra("com.pelratra.android.eventInvoker", eventInvoker.name)
        }
    }

    /**
     * Overwrites any earlier stored vestigo parameters, so only the most recent launch is
     * reflected.
     */
    private fun registerActivityInfo(activity: Activity) {
        val vestigoActivityInfo = vestigoActivityInfoExtractor.extractActivityInfo(activity)
        coreSettingsRepository.setLoginChallengeVestigoParameters(
            vestigoActivityInfo.verticalName,
            vestigoActivityInfo.pageType,
            vestigoActivityInfo.pageSubtype,
            vestigoActivityInfo.uri
        )
    }
}

package com.pelratra.android.preferences

import android.content.Context
import com.pelratra.android.core.user.login.LoginMethod
import io.reactivex.rxjava3.core.Completable

/**
 * Writes the core settings that [CoreSettings] reads.
 */
class CoreSettingsRepository(context: Context) {

    private val preferences = context.getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)

    fun setSessionId(sessionId: String?) {
        preferences.edit().putString(CoreSettings.KEY_SESSION_ID, sessionId).apply()
    }

    fun setSessionToken(sessionToken: String?) {
        preferences.edit().putString(CoreSettings.KEY_SESSION_TOKEN, sessionToken).apply()
    }

    /** The method a later re-login offers. */
    fun setLoginMethodForReLogin(loginMethod: LoginMethod?) {
        preferences.edit().putString(CoreSettings.KEY_LOGIN_METHOD_FOR_RELOGIN, loginMethod?.name).apply()
    }

    /** The page a login challenge was started from, for the analytics events of the login screens. */
    fun setLoginChallengeVestigoParameters(verticalName: String, pageType: String, pageSubtype: String?, uri: String?) {
        preferences.edit()
            .putString(CoreSettings.KEY_LOGIN_CHALLENGE_VESTIGO_VERTICAL, verticalName)
            .putString(CoreSettings.KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_TYPE, pageType)
            .putString(CoreSettings.KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_SUBTYPE, pageSubtype)
            .putString(CoreSettings.KEY_LOGIN_CHALLENGE_VESTIGO_URI, uri)
            .apply()
    }

    /** Records that the external (company) sign-in about to start was opened from onboarding. */
    fun setExternalAuthChallengeLaunchedFromOnboarding() {
        preferences.edit().putBoolean(CoreSettings.KEY_EXTERNAL_AUTH_CHALLENGE_LAUNCHED_FROM_ONBOARDING, true).apply()
    }

    /** Clears the business-mode settings; the core settings hold none yet, so there is nothing to remove. */
    fun clearBusinessModeSettings(): Completable = Completable.complete()
}

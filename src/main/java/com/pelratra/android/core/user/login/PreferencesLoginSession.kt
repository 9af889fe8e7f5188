/*
 * Backs each LoginSession property with a key in one private preferences file, read on every get,
 * so values survive restarts. Every setter writes with apply, which updates memory at once and
 * saves to disk in the background. The user is stored as three keys that are written or removed
 * together.
 */
package com.pelratra.android.core.user.login

import android.content.Context
import user.session.User

/**
 * The login session kept in shared preferences, so the signed-in user outlives the process.
 */
class PreferencesLoginSession(context: Context) : LoginSession {

    /**
     * The file is private to the app and is named by PREFERENCES.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Setting null removes the key, because putString with null works like remove.
     */
    override var eventInvoker: String?
        get() = preferences.getString(KEY_EVENT_INVOKER, null)
        set(value) = preferences.edit().putString(KEY_EVENT_INVOKER, value).apply()

    override var lastLoginInfo: LastLoginInfo?
        get() = preferences.getString(KEY_LAST_LOGIN_TYPE, null)
            ?.let { LastLoginInfo(preferences.getString(KEY_LAST_LOGIN_EMAIL, null), LoginType.valueOf(it)) }
        set(value) = preferences.edit()
            .putString(KEY_LAST_LOGIN_EMAIL, value?.email)
            .putString(KEY_LAST_LOGIN_TYPE, value?.loginType?.name)
            .apply()

    /**
     * Whether the signed-in key exists decides if there is a user at all; the email and id may
     * still be null inside it.
     */
    override var user: User?
        get() = if (preferences.contains(KEY_USER_SIGNED_IN)) {
            User(
                preferences.getString(KEY_USER_EMAIL, null),
                preferences.getString(KEY_USER_ID, null),
                preferences.getBoolean(KEY_USER_SIGNED_IN, false)
            )
        } else {
            null
        }
        set(value) {
            // A single editor, so all three keys change in one apply.
            val editor = preferences.edit()
            if (value == null) {
                editor.remove(KEY_USER_EMAIL).remove(KEY_USER_ID).remove(KEY_USER_SIGNED_IN)
            } else {
                editor.putString(KEY_USER_EMAIL, value.email)
                    .putString(KEY_USER_ID, value.userId)
                    .putBoolean(KEY_USER_SIGNED_IN, value.isSignedIn)
            }
            editor.apply()
        }

    /**
     * Reads false until it is first set.
     */
    override var isLoginTypeDisabledRecoveryActive: Boolean
        get() = preferences.getBoolean(KEY_LOGIN_TYPE_DISABLED_RECOVERY, false)
        set(value) = preferences.edit().putBoolean(KEY_LOGIN_TYPE_DISABLED_RECOVERY, value).apply()

    companion object {
        // Public, so the file name can be used outside this class.
        const val PREFERENCES = "login_session"
        private const val KEY_EVENT_INVOKER = "event_invoker"
        private const val KEY_LAST_LOGIN_EMAIL = "last_login_email"
        private const val KEY_LAST_LOGIN_TYPE = "last_login_type"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_SIGNED_IN = "user_signed_in"
        private const val KEY_LOGIN_TYPE_DISABLED_RECOVERY = "login_type_disabled_recovery"
    }
}

package fcm

import android.content.Context

/** Keeps the push registration token on the device; an empty one makes the next upload fetch it again. */
object RegistrationTokenStore {

    private const val PREFERENCES = "fcm_registration"
    private const val KEY_TOKEN = "registration_token"

    @JvmStatic
    fun setRegistrationToken(context: Context, token: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply()
    }
}

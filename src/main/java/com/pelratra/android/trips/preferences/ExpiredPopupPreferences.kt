package com.pelratra.android.trips.preferences

import android.content.Context

/**
 * The names of the expired email connection prompts that the user chose not to see again.
 */
object ExpiredPopupPreferences {

    private const val PREFERENCES = "com.pelratra.android.trips.preferences.ExpiredPopupPreferences"
    private const val KEY_HIDDEN_POPUPS = "KEY_HIDDEN_EXPIRED_EMAIL_CONNECTION_POPUPS"

    @JvmStatic
    fun getHiddenExpiredEmailConnectionPopups(context: Context): Set<String> =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getStringSet(KEY_HIDDEN_POPUPS, null) ?: emptySet()

    @JvmStatic
    fun clear(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply()
    }
}

package com.pelratra.android.appbase

import android.content.Context

/**
 * Where the user has already been in the app, kept across runs: whether the onboarding was shown.
 */
class UserNavigationPreferencesStore(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val isOnboardingShown: Boolean
        get() = preferences.getBoolean(KEY_ONBOARDING_SHOWN, false)

    fun setOnboardingShown() {
        preferences.edit().putBoolean(KEY_ONBOARDING_SHOWN, true).apply()
    }

    private companion object {
        const val PREFERENCES = "user_navigation"
        const val KEY_ONBOARDING_SHOWN = "onboarding_shown"
    }
}

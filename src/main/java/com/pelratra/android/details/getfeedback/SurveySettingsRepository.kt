package com.pelratra.android.details.getfeedback

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The user's survey settings, kept in the survey_settings preferences: whether the user is a
 * power user, whom the feedback survey is offered to.
 */
class SurveySettingsRepository(private val context: Context) {

    suspend fun isPowerUser(): Boolean = withContext(Dispatchers.IO) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_POWER_USER, false)
    }

    private companion object {
        const val PREFERENCES = "survey_settings"
        const val KEY_POWER_USER = "power_user"
    }
}

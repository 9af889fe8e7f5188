package ces

import android.content.Context

/**
 * When the customer-effort survey banner was last answered or dismissed, kept in the app's
 * preferences; the banner shows again once [SURVEY_INTERVAL_MILLIS] have passed since then.
 */
class CesRepository(context: Context) {

    private val preferences = context.getSharedPreferences("CesRepository", Context.MODE_PRIVATE)

    fun shouldShowCESSurvey(): Boolean =
        System.currentTimeMillis() - preferences.getLong(KEY_LAST_SURVEY_TIME, 0L) >= SURVEY_INTERVAL_MILLIS

    fun updateLastSurveyTime() {
        preferences.edit().putLong(KEY_LAST_SURVEY_TIME, System.currentTimeMillis()).apply()
    }

    private companion object {
        const val KEY_LAST_SURVEY_TIME = "lastSurveyTime"
        const val SURVEY_INTERVAL_MILLIS = 90L * 24 * 60 * 60 * 1000
    }
}

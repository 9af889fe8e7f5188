package apprating

import android.content.Context

/**
 * Counts what the user has done that makes them a candidate for the app rating prompt, in the
 * shared preferences [PREFERENCES].
 */
class AppRatingConditionTracker(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun triggerCarSearchCountUserCondition() = increment(KEY_CAR_SEARCH_COUNT)

    fun triggerFlightSearchCountUserCondition() = increment(KEY_FLIGHT_SEARCH_COUNT)

    private fun increment(key: String) {
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply()
    }

    private companion object {
        const val PREFERENCES = "app_rating"
        const val KEY_CAR_SEARCH_COUNT = "car_search_count"
        const val KEY_FLIGHT_SEARCH_COUNT = "flight_search_count"
    }
}

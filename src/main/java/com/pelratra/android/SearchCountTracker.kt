package com.pelratra.android

import android.content.Context

/** Counts the searches run on this install, per vertical, in the app's preferences. */
class SearchCountTracker(private val context: Context) {

    private val preferences
        get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val carSearchCount: Int
        get() = preferences.getInt(KEY_CAR_SEARCHES, 0)

    fun trackCarSearch() {
        preferences.edit().putInt(KEY_CAR_SEARCHES, carSearchCount + 1).apply()
    }

    private companion object {
        const val PREFERENCES = "search_counts"
        const val KEY_CAR_SEARCHES = "car_searches"
    }
}

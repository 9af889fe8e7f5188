package com.pelratra.android.streamingsearch.params

import android.content.Context
import androidx.core.content.edit

/**
 * The search parameters the app keeps between launches, in their own shared preferences. So far
 * it holds the front door's last selected search tab.
 */
object StreamingSearchParams {

    private const val PREFERENCES = "streaming_search_params"
    private const val KEY_SEARCH_TAB = "search_tab"

    /** The storage key of the search tab last selected, or null before any was. */
    @JvmStatic
    fun getSearchTab(context: Context): String? =
        preferences(context).getString(KEY_SEARCH_TAB, null)

    @JvmStatic
    fun saveSearchTab(context: Context, storageKey: String) {
        preferences(context).edit { putString(KEY_SEARCH_TAB, storageKey) }
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}

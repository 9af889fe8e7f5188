package com.pelratra.android.smarty

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelratra.android.smarty.model.SmartyLocationResult
import com.pelratra.android.smarty.model.SmartyResultBase

/**
 * The places last picked in the place lists of one [kind] of search, newest first, at most
 * [MAX_RECENT_LOCATIONS], kept on the device.
 */
class SmartyRecentItemsManager(context: Context, private val kind: SmartySearchType) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val recentLocations: List<SmartyResultBase>
        get() = preferences.getString(kind.name, null)
            ?.let { GSON.fromJson<List<SmartyLocationResult>>(it, LIST_TYPE) }
            .orEmpty()

    /** Keeps [location] first; only places a search can start from are kept. */
    fun saveRecentLocation(location: SmartyResultBase) {
        if (location !is SmartyLocationResult) return
        val locations = listOf(location) + recentLocations.filter { (it as SmartyLocationResult).displayName != location.displayName }
        preferences.edit().putString(kind.name, GSON.toJson(locations.take(MAX_RECENT_LOCATIONS), LIST_TYPE)).apply()
    }

    fun clearRecentLocations() {
        preferences.edit().remove(kind.name).apply()
    }

    private companion object {
        const val PREFERENCES = "smarty_recent_locations"
        const val MAX_RECENT_LOCATIONS = 5
        val GSON = Gson()
        val LIST_TYPE = object : TypeToken<List<SmartyLocationResult>>() {}.type
    }
}

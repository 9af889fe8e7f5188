package com.pelratra.android.preferences

import settings.ApplicationSettings

/** The debug results filter chosen in the app settings. */
class DebugResultFilterPreferences(private val applicationSettings: ApplicationSettings) {

    val debugResultsFilter: DebugResultsFilter
        get() = DebugResultsFilter.entries.firstOrNull { it.name == applicationSettings.selectedDebugResultsFilter }
            ?: DebugResultsFilter.NONE
}

package com.pelratra.android.core.appstate

import android.content.Context
import android.content.res.Configuration

/**
 * Tells whether the app is shown in the dark (night) theme now.
 */
class DarkModeStateHolder(private val context: Context) {
    val isDarkMode: Boolean
        get() = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

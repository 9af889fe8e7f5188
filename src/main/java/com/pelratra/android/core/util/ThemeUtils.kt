package com.pelratra.android.core.util

import android.content.Context
import android.content.res.Configuration

/** What the device's theme settings say. */
object ThemeUtils {

    /** Whether the device shows the dark (night) theme now. */
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

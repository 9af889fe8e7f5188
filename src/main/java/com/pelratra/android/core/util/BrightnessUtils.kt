package com.pelratra.android.core.util

import android.app.Activity
import android.view.WindowManager

object BrightnessUtils {
    /** Full screen brightness while [activity] is shown, e.g. for a scannable boarding pass. */
    @JvmStatic
    fun setMaxBrightnessToActivity(activity: Activity) {
        val attributes = activity.window.attributes
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        activity.window.attributes = attributes
    }
}

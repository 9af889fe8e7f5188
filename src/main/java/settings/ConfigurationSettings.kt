package settings

import android.content.Context
import android.view.View

/** The device configuration the screens adapt to. */
class ConfigurationSettings(private val context: Context) {
    /** Whether text runs right to left. */
    val isRTL: Boolean
        get() = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

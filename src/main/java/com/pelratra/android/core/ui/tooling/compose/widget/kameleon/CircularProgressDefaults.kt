package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Internal, so the progress indicator and ButtonSize can read them.
 */
internal object CircularProgressDefaults {

    // Size constants
    val smallSize: Dp = 20.dp
    val mediumSize: Dp = 48.dp
    /**
     * Sizes step up from small at 20.dp to medium at 48.dp to large at 72.dp.
     */
    val largeSize: Dp = 72.dp

    // Stroke width constants
    val circularStrokeWidth: Dp = 2.dp

    // Color constants
    val circularColor: Color
        /**
         * Read from the theme on every access, so it can only be used inside composition.
         */
        @Composable
        get() = KameleonTheme.colorScheme.foregroundActionDefault

    val circularTrackColor: Color
        /**
         * A transparent track means only the progress arc is visible.
         */
        @Composable
        get() = Color.Transparent
}

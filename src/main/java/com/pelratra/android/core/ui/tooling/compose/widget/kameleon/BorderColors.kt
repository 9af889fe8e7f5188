/*
 * Reads the theme's borderMid color; the getter is composable, so callers must read it inside
 * composition.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

object BorderColors {
    val color
        @Composable
        get() = KameleonTheme.colorScheme.borderMid
}

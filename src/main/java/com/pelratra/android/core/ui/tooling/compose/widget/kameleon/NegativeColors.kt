/*
 * Exposes the theme's negative background pair as composable getters that read the current
 * KameleonTheme on each access, so callers always get that theme's colors.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Negative semantic color values from the Kameleon color scheme.
 */
object NegativeColors {

    val containerColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.backgroundNegativeDefault

    /**
     * Meant to sit on containerColor.
     */
    val contentColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.backgroundNegativeContent
}

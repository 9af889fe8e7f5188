/*
 * Supplies the theme tokens for content containers: a surface color, a medium shape and content
 * colors. Each getter is @Composable and reads KameleonTheme on every access, so nothing is cached
 * and values follow the active theme.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

object ContentColors {

    val containerColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.elevationOneSurface

    val shape: Shape
        @Composable
        get() = KameleonTheme.shapes.medium

    val titleContentColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.elevationOneContent

    val iconContentColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.elevationOneContent

    val textContentColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.elevationOneContent

    /**
     * Title, icon and text share one elevation content token; only actions use the action
     * foreground color.
     */
    val actionColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.foregroundActionDefault
}

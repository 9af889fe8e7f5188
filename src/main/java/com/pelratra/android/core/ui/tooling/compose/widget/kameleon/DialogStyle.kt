/*
 * Holds dialog styling: a fixed padding and maximum width, plus colors and a shape read from the
 * current theme. The dp values can be read anywhere, but the Color and Shape getters are
 * @Composable and must be read inside composition.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material3.SnackbarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

internal object DialogStyle {
    val padding = 12.dp
    val maxWidth = 550.dp

    val color: Color
        @Composable
        get() = KameleonTheme.colorScheme.elevationSuperSurface

    /**
     * Borrows the Material3 snackbar shape instead of a KameleonTheme shape.
     */
    val shape: Shape
        @Composable
        get() = SnackbarDefaults.shape

    val dismissActionContentColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.elevationSuperContentDefault

    val actionColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.elevationSuperContentActionDefault

    /**
     * Resolves to the same token as actionColor.
     */
    val actionContentColor: Color
        @Composable
        get() =  KameleonTheme.colorScheme.elevationSuperContentActionDefault

    val contentColor: Color
        @Composable
        get() =  KameleonTheme.colorScheme.elevationSuperContentDefault
}

/*
 * Holds fixed dp sizes beside a theme-derived padding and shape; those getters are composable, so
 * they can be read only during composition and follow the current KameleonTheme.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

object KameleonTextFieldDefaults {
    val height = 36.dp
    val widthDefault = 84.dp
    val widthDefaultIcon = 44.dp
    val horizontalPaddingDefault
        @Composable
        get() = KameleonTheme.gap.verySmall
    val horizontalPaddingIcon
        @Composable
        get() = KameleonTheme.gap.small

    val borderWith = 1.dp
    val shape
        @Composable
        get() = KameleonTheme.shapes.medium
}

package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Creates a [BorderStroke] whose width and color default to values of the Kameleon theme.
 *
 * @param width The thickness of the border. Defaults to [KameleonTheme.border.medium].
 * @param color The color of the border. Defaults to [KameleonTheme.colorScheme.borderDefault].
 * @return A [BorderStroke] object configured with the specified or default width and color.
 */
@Composable
fun kameleonBorderStroke(
    width: Dp = KameleonTheme.border.medium,
    color: Color = KameleonTheme.colorScheme.borderDefault
): BorderStroke {
    // The defaults are evaluated at each call within composition, so they track the current theme.
    // Either argument can be overridden alone.
    return BorderStroke(width, color)
}

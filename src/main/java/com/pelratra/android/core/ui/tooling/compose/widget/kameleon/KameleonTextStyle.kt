/*
 * Returns the theme's bodyMediumEmphasis typography; because it is composable, it must be called
 * inside a composition.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

object KameleonTextStyle {
    @Composable
    fun getTextStyle(): TextStyle {
        return KameleonTheme.typography.bodyMediumEmphasis
    }
}

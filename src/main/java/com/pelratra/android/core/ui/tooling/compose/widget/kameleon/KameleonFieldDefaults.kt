package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Default values for Kameleon field layout and styling.
 */
public object KameleonFieldDefaults {
    /**
     * Minimum field height.
     */
    public val minHeight: Dp = 46.dp

    /**
     * Default value text style for fields.
     */
    public val textStyle: TextStyle
        /**
         * Resolved from the current KameleonTheme, so it is only readable during composition.
         */
        @Composable
        get() = KameleonTheme.typography.bodyMediumEmphasis
}

/*
 * Maps each border size to its Dp width from the current theme.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Defines the border size to be applied to a component.
 */
enum class KameleonSize {
    Medium, Large;

    /**
     * Composable because the width is read from the theme during composition, so callers must be
     * composable too.
     */
    @Composable
    fun getValue(): Dp {
        return when (this) {
            Medium -> {
                KameleonTheme.border.medium
            }
            Large -> {
                KameleonTheme.border.large
            }
        }
    }
}

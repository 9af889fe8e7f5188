/*
 * Maps three button sizes to dimensions from CircularProgressDefaults. The getter for value is
 * composable, so value can only be read during composition.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

public enum class ButtonSize {
    Small,
    Medium,
    Large,
    ;

    public val value: Dp
        @Composable
        get() =
            when (this) {
                Small -> CircularProgressDefaults.smallSize
                Medium -> CircularProgressDefaults.mediumSize
                Large -> CircularProgressDefaults.largeSize
            }
}

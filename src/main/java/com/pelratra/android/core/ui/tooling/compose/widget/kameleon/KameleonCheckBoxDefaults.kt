/*
 * Supplies the checkbox shape and colors drawn from KameleonTheme. Each value reads the theme
 * during composition, so it must be used from composable code.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

internal object KameleonCheckBoxDefaults {
    val shape: Shape @Composable get() = KameleonTheme.shapes.medium

    @Composable
    fun checkBoxDefaultColors(): CheckboxColors {
        val colorScheme = KameleonTheme.colorScheme
        // The disabled colors reuse the enabled action and border colors at the theme's global
        // disabled opacity, and the disabled indeterminate color also derives from the action
        // color; any parameter not passed keeps its Material3 default.
        return CheckboxDefaults.colors(
            checkedColor = colorScheme.foregroundActionDefault,
            uncheckedColor = colorScheme.borderMid,
            checkmarkColor = colorScheme.foregroundWhiteStatic,
            disabledCheckedColor = colorScheme.foregroundActionDefault.copy(alpha = disabledOpacity),
            disabledUncheckedColor = colorScheme.borderMid.copy(alpha = disabledOpacity),
            disabledIndeterminateColor = colorScheme.foregroundActionDefault.copy(alpha = disabledOpacity),
        )
    }

    /**
     * Read on each access, so it follows the theme now in composition.
     */
    private val disabledOpacity
        @Composable get() = KameleonTheme.opacities.globalDisabled
}

/*
 * Supplies Kameleon theme values for component defaults: the disabled opacity, the medium shape
 * and radio button colours. Each function is composable because it reads KameleonTheme.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

object KameleonDefaults {
    @Composable
    fun getDisabledOpacity(): Float {
        return KameleonTheme.opacities.globalDisabled
    }

    @Composable
    fun getShape(): Shape {
        return KameleonTheme.shapes.medium
    }

    @Composable
    fun radioButtonDefaultColors(): RadioButtonColors {
        // The disabled colours reuse the enabled ones with their alpha replaced, not multiplied,
        // by the disabled opacity. With an opacity of 0.38, both become 38% opaque regardless of
        // their own alpha.
        return RadioButtonDefaults.colors(
            selectedColor = KameleonTheme.colorScheme.foregroundActionDefault,
            unselectedColor = KameleonTheme.colorScheme.borderMid,
            disabledSelectedColor = KameleonTheme.colorScheme.foregroundActionDefault.copy(alpha = getDisabledOpacity()),
            disabledUnselectedColor = KameleonTheme.colorScheme.borderMid.copy(alpha = getDisabledOpacity())
        )
    }
}

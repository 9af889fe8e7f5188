/*
 * Builds the Material switch colours of Kameleon switches from the Kameleon theme: thumbs stay the
 * static white foreground in every state, and the disabled tracks reuse the enabled track colours
 * with their alpha replaced by the theme's global disabled opacity.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Default values for a Kameleon switch, taken from the Kameleon theme.
 */
internal object KameleonSwitchDefaults {
    /**
     * The default [SwitchColors] for a Kameleon switch; disabled tracks use [disabledOpacity].
     */
    val defaultColors: SwitchColors
        /**
         * The getter is composable because it reads the theme, so it can be read only during
         * composition, and each read builds the colours again from the current theme.
         */
        @Composable
        get() = SwitchDefaults.colors(
            checkedThumbColor = KameleonTheme.colorScheme.foregroundWhiteStatic,
            checkedTrackColor = KameleonTheme.colorScheme.foregroundActionDefault,
            uncheckedThumbColor = KameleonTheme.colorScheme.foregroundWhiteStatic,
            uncheckedTrackColor = KameleonTheme.colorScheme.backgroundNeutralDefault,
            uncheckedBorderColor = KameleonTheme.colorScheme.backgroundNeutralDefault,
            disabledCheckedThumbColor = KameleonTheme.colorScheme.foregroundWhiteStatic,
            disabledCheckedTrackColor = KameleonTheme.colorScheme.foregroundActionDefault.copy(alpha = disabledOpacity),
            disabledUncheckedThumbColor = KameleonTheme.colorScheme.foregroundWhiteStatic,
            disabledUncheckedTrackColor = KameleonTheme.colorScheme.backgroundNeutralDefault
                .copy(alpha = disabledOpacity),
            disabledUncheckedBorderColor = Color.Unspecified,
        )

    /**
     * The copy calls replace the track colour's alpha, not multiply it, so an opacity of 0.4 gives
     * a disabled track an alpha of 0.4.
     */
    val disabledOpacity: Float
        @Composable
        get() = KameleonTheme.opacities.globalDisabled
}

/*
 * Collects the padding, sizes, shape, colors, borders and elevation that Kameleon buttons hand to
 * Material 3. Fixed values are plain vals, while values that read KameleonTheme sit behind
 * composable getters or functions, so they must be read inside composition and follow the active
 * theme. Solid color sets use the scheme's shared disabled slots for their disabled state. Outline
 * and text sets instead fade their enabled colors by disabledOpacity.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.text.TextStyle

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation

import androidx.compose.foundation.layout.PaddingValues

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.BorderStroke

import com.pelratra.android.core.ui.styling.compose.KameleonTheme

import androidx.compose.ui.graphics.Shape

@Immutable
public object KameleonButtonDefaults {
    /**
     * Default padding around button content.
     */
    public val contentPadding: PaddingValues = ButtonDefaults.ContentPadding

    /**
     * Zero padding around button content.
     */
    public val noContentPadding: PaddingValues = PaddingValues()

    /**
     * Minimum width of a button.
     */
    public val minWidth: Dp = ButtonDefaults.MinWidth

    /**
     * Minimum height of a button.
     */
    public val minHeight: Dp = 48.dp

    /**
     * Alpha used to derive disabled colors from enabled ones. A value of 0.4, for example, turns
     * elevationOneContent into the same hue at 40% opacity.
     */
    @get:Composable
    private val disabledOpacity: Float
        get() = KameleonTheme.opacities.globalDisabled

    @get:Composable
    public val shape: Shape
        get() = KameleonTheme.shapes.medium

    @get:Composable
    public val iconSize: Dp
        get() = KameleonTheme.iconSizes.base

    @get:Composable
    public val textStyle: TextStyle
        get() = KameleonTheme.typography.bodyMediumEmphasis

    /**
     * When disabled, the button switches to the shared disabled background and content slots
     * rather than fading the action colors.
     */
    @Composable
    public fun buttonSolidActionColors(): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = KameleonTheme.colorScheme.backgroundActionDefault,
            contentColor = KameleonTheme.colorScheme.backgroundActionContent,
            disabledContainerColor = KameleonTheme.colorScheme.backgroundDisabledDefault,
            disabledContentColor = KameleonTheme.colorScheme.backgroundDisabledContent,
        )

    /**
     * The container is transparent while enabled, but the disabled state uses
     * backgroundDisabledDefault, so a disabled button gains a filled container.
     */
    @Composable
    public fun buttonSolidProgressColors(): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = KameleonTheme.colorScheme.backgroundPositiveContent,
            disabledContainerColor = KameleonTheme.colorScheme.backgroundDisabledDefault,
            disabledContentColor = KameleonTheme.colorScheme.backgroundDisabledContent,
        )

    @Composable
    public fun buttonSolidBaseColors(): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = KameleonTheme.colorScheme.backgroundBaseDefault,
            contentColor = KameleonTheme.colorScheme.backgroundBaseContent,
            disabledContainerColor = KameleonTheme.colorScheme.backgroundDisabledDefault,
            disabledContentColor = KameleonTheme.colorScheme.backgroundDisabledContent,
        )

    /**
     * The disabled slots are the same as in the other solid sets, so every disabled solid button
     * looks alike whatever its variant.
     */
    @Composable
    public fun buttonSolidNegativeColors(): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = KameleonTheme.colorScheme.backgroundNegativeDefault,
            contentColor = KameleonTheme.colorScheme.backgroundNegativeContent,
            disabledContainerColor = KameleonTheme.colorScheme.backgroundDisabledDefault,
            disabledContentColor = KameleonTheme.colorScheme.backgroundDisabledContent,
        )

    /**
     * Disabled colors reuse the elevation-one surface and content at disabledOpacity alpha rather
     * than separate disabled slots.
     */
    @Composable
    public fun buttonOutlineColors(): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = KameleonTheme.colorScheme.elevationOneSurface,
            contentColor = KameleonTheme.colorScheme.elevationOneContent,
            disabledContainerColor =
                KameleonTheme.colorScheme.elevationOneSurface
                    .copy(alpha = disabledOpacity),
            disabledContentColor =
                KameleonTheme.colorScheme.elevationOneContent
                    .copy(alpha = disabledOpacity),
        )

    /**
     * Reads outlineWidth, which is set when the object initializes, giving a 1 dp stroke in
     * elevationOneContent.
     */
    @get:Composable
    public val outlinedButtonBorder: BorderStroke
        get() =
            BorderStroke(outlineWidth, color = KameleonTheme.colorScheme.elevationOneContent)

    /**
     * Uses the same width as outlinedButtonBorder with the stroke faded by disabledOpacity,
     * matching the disabled content of buttonOutlineColors.
     */
    @get:Composable
    public val outlinedDisabledButtonBorder: BorderStroke
        get() =
            BorderStroke(
                outlineWidth,
                color =
                    KameleonTheme.colorScheme.elevationOneContent
                        .copy(alpha = disabledOpacity),
            )

    /**
     * Content follows KameleonTheme.contentColor where the call is made. The container stays
     * transparent in both states, so only the content fades when disabled.
     */
    @Composable
    public fun buttonTextTransparentColors(): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = KameleonTheme.contentColor,
            disabledContainerColor = Color.Transparent,
            disabledContentColor =
                KameleonTheme.contentColor
                    .copy(alpha = disabledOpacity),
        )

    /**
     * Yields the same colors as buttonOutlineColors.
     */
    @Composable
    public fun buttonTextColors(): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = KameleonTheme.colorScheme.elevationOneSurface,
            contentColor = KameleonTheme.colorScheme.elevationOneContent,
            disabledContainerColor =
                KameleonTheme.colorScheme.elevationOneSurface
                    .copy(alpha = disabledOpacity),
            disabledContentColor =
                KameleonTheme.colorScheme.elevationOneContent
                    .copy(alpha = disabledOpacity),
        )

    /**
     * Only the resting elevation is set, to level0. Pressed, focused, hovered and disabled
     * elevations keep the Material defaults.
     */
    @Composable
    public fun buttonElevation(): ButtonElevation =
        ButtonDefaults.buttonElevation(defaultElevation = KameleonTheme.elevations.level0)
    /**
     * A null border makes Material draw no outline.
     */
    public val defaultButtonBorder: BorderStroke? = null
    public val textButtonBorder: BorderStroke? = null
    public val outlineWidth: Dp = 1.0.dp
}

package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Default values and utilities for KameleonTextField components.
 *
 * This object provides centralized configuration for Kameleon-styled text fields,
 * including color schemes, text styles, dimensional constraints, and helper methods
 * for constructing appropriate [TextFieldColors] and [BorderStroke] instances.
 *
 * Usage:
 * ```
 * // Access default colors
 * val colors = TextFieldDefaults.outlineTextColors()
 *
 * // Access text styles
 * val style = TextFieldDefaults.defaultTextStyle
 *
 * // Use dimensional constraints
 * val maxWidth = TextFieldDefaults.maxWidth
 * ```
 */
object TextFieldDefaults {

    /**
     * Maximum width for text fields.
     */
    val maxWidth: Dp = 328.dp

    /**
     * Minimum height for the text field container.
     */
    val minHeight: Dp = 50.dp

    /**
     * Width of the outline border in [defaultBorderStroke].
     */
    val outlineWidth: Dp = 1f.dp

    /**
     * Size of trailing icons.
     */
    val trailingIconSize: Dp = 18.dp

    /**
     * Creates a [BorderStroke] with the specified color and [outlineWidth].
     *
     * @param color The color to apply to the border stroke
     * @return A configured [BorderStroke] instance ready for use in text field styling
     */
    @Composable
    fun defaultBorderStroke(color: Color): BorderStroke = BorderStroke(outlineWidth, color)

    /**
     * Creates customized [TextFieldColors] based on Kameleon design tokens.
     *
     * Configures text field states (normal, focused, error, disabled) with
     * colors from the Kameleon color scheme. Uses transparent colors for indicators.
     *
     * @param focusedContainerColor Background color when text field is focused
     * @param unfocusedContainerColor Background color in normal state
     * @param errorContainerColor Background color in error state
     * @param cursorColor Color of the text cursor
     * @param disabledContainerColor Background color when text field is disabled
     * @return Configured [TextFieldColors] instance for use in TextField components
     */
    @Composable
    fun defaultColors(
        focusedContainerColor: Color,
        unfocusedContainerColor: Color,
        errorContainerColor: Color,
        cursorColor: Color,
        disabledContainerColor: Color,
    ): TextFieldColors = androidx.compose.material3.TextFieldDefaults.colors(
        // Text colors
        focusedTextColor = KameleonTheme.colorScheme.foregroundInputDefault,
        unfocusedTextColor = KameleonTheme.colorScheme.foregroundInputDefault,
        disabledTextColor = KameleonTheme.colorScheme.foregroundInputPlaceholder,
        errorTextColor = KameleonTheme.colorScheme.foregroundNegativeDefault,
        // Container colors
        focusedContainerColor = focusedContainerColor,
        unfocusedContainerColor = unfocusedContainerColor,
        disabledContainerColor = disabledContainerColor,
        errorContainerColor = errorContainerColor,
        // Cursor and selection
        cursorColor = cursorColor,
        selectionColors = null,
        // Indicator colors
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,
        // Label colors
        focusedLabelColor = KameleonTheme.colorScheme.elevationAppContent,
        disabledLabelColor = KameleonTheme.colorScheme.elevationAppContent,
        // Placeholder colors - use input placeholder token
        focusedPlaceholderColor = KameleonTheme.colorScheme.foregroundInputPlaceholder,
        unfocusedPlaceholderColor = KameleonTheme.colorScheme.foregroundInputPlaceholder,
        disabledPlaceholderColor = KameleonTheme.colorScheme.foregroundInputPlaceholder,
        // Supporting text colors
        errorSupportingTextColor = KameleonTheme.colorScheme.foregroundNegativeDefault,
    )

    /**
     * Returns colors for filled variant text fields.
     *
     * Uses [KameleonTheme.colorScheme.backgroundInputDefault] for all container colors.
     *
     * @return Filled variant [TextFieldColors]
     */
    @Composable
    fun filledTextColors(): TextFieldColors = defaultColors(
        focusedContainerColor = KameleonTheme.colorScheme.backgroundInputDefault,
        unfocusedContainerColor = KameleonTheme.colorScheme.backgroundInputDefault,
        errorContainerColor = KameleonTheme.colorScheme.backgroundInputDefault,
        cursorColor = KameleonTheme.colorScheme.foregroundInputDefault,
        disabledContainerColor = KameleonTheme.colorScheme.backgroundInputDefault,
    )

    /**
     * Returns colors for outline variant text fields.
     *
     * Uses [KameleonTheme.colorScheme.elevationOneSurface] for all container colors.
     *
     * @return Outline variant [TextFieldColors]
     */
    @Composable
    fun outlineTextColors(): TextFieldColors = defaultColors(
        focusedContainerColor = KameleonTheme.colorScheme.elevationOneSurface,
        unfocusedContainerColor = KameleonTheme.colorScheme.elevationOneSurface,
        errorContainerColor = KameleonTheme.colorScheme.elevationOneSurface,
        cursorColor = KameleonTheme.colorScheme.foregroundActionDefault,
        disabledContainerColor = KameleonTheme.colorScheme.elevationOneSurface,
    )

    /**
     * Default text style for text field input content.
     *
     * Uses [KameleonTheme.typography.bodyMedium] for consistent text styling.
     */
    val defaultTextStyle: TextStyle
        /**
         * Each getter below reads KameleonTheme, so every value reflects the theme in scope and
         * can only be read during composition.
         */
        @Composable
        get() = KameleonTheme.typography.bodyMedium

    /**
     * Default content color for text field text.
     *
     * Uses [KameleonTheme.colorScheme.elevationAppContent].
     */
    val defaultContentColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.elevationAppContent

    /**
     * Text style for error messages.
     *
     * Uses [KameleonTheme.typography.bodySmallEmphasis].
     */
    val errorTextStyle: TextStyle
        @Composable
        get() = KameleonTheme.typography.bodySmallEmphasis

    /**
     * Opacity value for text fields in disabled state.
     *
     * Uses [KameleonTheme.opacities.globalDisabled] for consistent disabled appearance.
     */
    val disabledOpacity: Float
        /**
         * The disabled fade comes from the theme's global value, so disabled fields match other
         * disabled components.
         */
        @Composable
        get() = KameleonTheme.opacities.globalDisabled

    /**
     * Standard size for leading icons.
     *
     * Uses the value of [KameleonTheme.iconSizes.base].
     */
    val leadingIcon: Float
        /**
         * This returns the raw number of the Dp size, without its unit. A base size of 24.dp gives
         * 24f, and callers must turn it back into Dp before using it as a size.
         */
        @Composable
        get() = KameleonTheme.iconSizes.base.value

    /**
     * Color used for error state.
     *
     * Uses [KameleonTheme.colorScheme.foregroundNegativeDefault].
     */
    val errorNegativeColor: Color
        /**
         * This is the same token that defaultColors uses for error text and error supporting text,
         * so error visuals built from it match the field's own error colors.
         */
        @Composable
        get() = KameleonTheme.colorScheme.foregroundNegativeDefault

    /**
     * Default shape for text field containers.
     *
     * Uses [KameleonTheme.shapes.medium] for rounded corners.
     */
    val shape: Shape
        /**
         * Both filled and outline variants share this shape, so they differ only in colors and in
         * the optional border stroke.
         */
        @Composable
        get() = KameleonTheme.shapes.medium
}

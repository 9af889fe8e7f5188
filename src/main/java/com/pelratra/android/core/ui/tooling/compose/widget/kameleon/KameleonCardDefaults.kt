/*
 * Card styling values taken from KameleonTheme: border, shape, elevation and colors. Most members
 * are composable getters, so each read looks up the current theme and must happen inside a
 * composition. The three functions build the same Material3 card objects from values the caller
 * picks.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

internal object KameleonCardDefaults {
    /**
     * Null stands for no border; unlike the rest, it is a plain value that can be read outside
     * composition.
     */
    val noBorder: BorderStroke? = null

    val defaultBorder
        @Composable get() = kameleonBorderStroke()

    /**
     * The width always comes from the theme's medium border; only the color changes.
     */
    @Composable
    fun cardBorders(color: Color) =
        BorderStroke(
            width = KameleonTheme.border.medium,
            color = color,
        )

    @Composable
    fun cardColors(
        containerColor: Color,
        contentColor: Color,
    ) = CardDefaults.cardColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )

    @Composable
    fun cardElevation(defaultElevation: Dp) =
        CardDefaults.cardElevation(
            defaultElevation = defaultElevation,
        )

    val shape
        @Composable get() = KameleonTheme.shapes.medium

    /**
     * Uses elevation level0, while defaultElevation uses level2.
     */
    val noElevation
        @Composable get() = CardDefaults.cardElevation(KameleonTheme.elevations.level0)

    val defaultElevation
        @Composable get() = CardDefaults.cardElevation(KameleonTheme.elevations.level2)

    val defaultCardColors
        @Composable get() =
        CardDefaults.cardColors(
            containerColor = KameleonTheme.colorScheme.elevationAppSurface,
            contentColor = KameleonTheme.colorScheme.elevationAppContent,
        )

    /**
     * Uses the elevation-one surface and content pair, where defaultCardColors uses the app
     * surface pair.
     */
    val elevatedCardColors
        @Composable get() =
        CardDefaults.cardColors(
            containerColor = KameleonTheme.colorScheme.elevationOneSurface,
            contentColor = KameleonTheme.colorScheme.elevationOneContent,
        )
}

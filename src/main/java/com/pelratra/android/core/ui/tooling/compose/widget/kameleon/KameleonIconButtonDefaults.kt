/*
 * Holds the fixed sizes, circle shapes, borders and colour sets that KameleonIconButton reads. The
 * colour and border members are composable because they read KameleonTheme at call time. Every
 * colour set except the outline one goes through colors, so they share one disabled container and
 * content colour.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Sizes, shapes, borders and colours of [KameleonIconButton].
 */
object KameleonIconButtonDefaults {
    /**
     * Outer button sizes per BadgeSize. Each icon is smaller than its button; for example, small
     * draws a 20dp icon in a 36dp circle, leaving 8dp on each side.
     */
    val tinySize: Dp = 24.dp
    val smallSize: Dp = 36.dp
    val largeSize: Dp = 52.dp
    val tinyIconSize: Dp = 14.dp
    val smallIconSize: Dp = 20.dp
    val largeIconSize: Dp = 26.dp

    val filledShape: Shape = CircleShape
    val outlinedShape: Shape = CircleShape

    /**
     * Built on each read from the current theme, so the border follows theme changes. The disabled
     * border differs only in its colour.
     */
    val outlinedButtonBorder: BorderStroke
        @Composable get() = kameleonBorderStroke()

    val outlinedDisabledButtonBorder: BorderStroke
        @Composable get() = kameleonBorderStroke(color = KameleonTheme.colorScheme.foregroundDisabled)

    /**
     * Turns one container and content colour pair into filled icon button colours, with the same
     * disabled pair for every caller.
     */
    @Composable
    private fun colors(container: Color, content: Color): IconButtonColors =
        IconButtonDefaults.filledIconButtonColors(
            containerColor = container,
            contentColor = content,
            disabledContainerColor = KameleonTheme.colorScheme.backgroundDisabled,
            disabledContentColor = KameleonTheme.colorScheme.foregroundDisabled,
        )

    @Composable
    fun buttonSolidBaseColors() =
        colors(KameleonTheme.colorScheme.backgroundAltNeutral, KameleonTheme.colorScheme.elevationAppContent)

    @Composable
    fun buttonSolidActionColors() =
        colors(KameleonTheme.colorScheme.backgroundActionDefault, KameleonTheme.colorScheme.backgroundActionContent)

    /** The gradient of the navigation style is drawn by the button's content, over no container colour. */
    @Composable
    fun buttonSolidNavigationColors() = colors(Color.Transparent, KameleonTheme.colorScheme.foregroundNavDefault)

    @Composable
    fun buttonSolidSurfaceColors() =
        colors(KameleonTheme.colorScheme.elevationAppSurface, KameleonTheme.colorScheme.elevationAppContent)

    /**
     * Only the content colour is set; the other outlined colours keep the Material defaults.
     */
    @Composable
    fun buttonOutlineColors() =
        IconButtonDefaults.outlinedIconButtonColors(contentColor = KameleonTheme.colorScheme.elevationAppContent)

    /**
     * Same pair as buttonSolidSurfaceColors. buttonTextTransparentColors differs only in its
     * transparent container.
     */
    @Composable
    fun buttonTextColors() =
        colors(KameleonTheme.colorScheme.elevationAppSurface, KameleonTheme.colorScheme.elevationAppContent)

    @Composable
    fun buttonTextTransparentColors() = colors(Color.Transparent, KameleonTheme.colorScheme.elevationAppContent)
}

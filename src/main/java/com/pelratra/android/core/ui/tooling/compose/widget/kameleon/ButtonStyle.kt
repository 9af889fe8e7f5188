/*
 * Collects the sizes, colors, shapes and borders used to draw Kameleon buttons. The dp sizes are
 * plain constants. Every color, shape and border function is @Composable because it reads
 * KameleonTheme, so it must run inside composition and follows a theme change on recomposition.
 * Solid variants take their disabled look from the theme's disabled tokens, while outline, text
 * and transparent variants and the disabled border set the enabled color's alpha to
 * DisabledOpacity.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

object ButtonStyle {
    val LargeSize = 56.dp
    val LargeIconSize = 28.dp
    val SmallSize = 40.dp
    val SmallIconSize = 24.dp
    /**
     * Tiny shares the 40.dp size of Small; only its icon is smaller, 20.dp against 24.dp.
     */
    val TinySize = 40.dp
    val TinyIconSize = 20.dp
    val OutlineWidth = 1.dp
    /**
     * copy(alpha = DisabledOpacity) replaces alpha rather than scaling it, so an opaque color and
     * a half-transparent one both end at 0.6 alpha when disabled.
     */
    private const val DisabledOpacity = 0.6f

    @Composable
    fun buttonSolidBaseColors() = ButtonDefaults.buttonColors(
        containerColor = KameleonTheme.colorScheme.backgroundBaseDefault,
        contentColor = KameleonTheme.colorScheme.backgroundBaseContent,
        disabledContainerColor = KameleonTheme.colorScheme.backgroundDisabledDefault,
        disabledContentColor = KameleonTheme.colorScheme.backgroundDisabledContent,
    )

    @Composable
    fun buttonSolidActionColors() = ButtonDefaults.buttonColors(
        containerColor = KameleonTheme.colorScheme.backgroundActionDefault,
        contentColor = KameleonTheme.colorScheme.backgroundActionContent,
        disabledContainerColor = KameleonTheme.colorScheme.backgroundDisabledDefault,
        disabledContentColor = KameleonTheme.colorScheme.backgroundDisabledContent,
    )

    /**
     * The enabled container is left Color.Unspecified, while the disabled state still gets the
     * solid disabled container token.
     */
    @Composable
    fun buttonSolidNavigationColors() = ButtonDefaults.buttonColors(
        containerColor = Color.Unspecified,
        contentColor = KameleonTheme.colorScheme.backgroundNavContent,
        disabledContainerColor = KameleonTheme.colorScheme.backgroundDisabledDefault,
        disabledContentColor = KameleonTheme.colorScheme.backgroundDisabledContent,
    )

    @Composable
    fun buttonSolidSurfaceColors() = ButtonDefaults.buttonColors(
        containerColor = KameleonTheme.colorScheme.elevationAppSurface,
        contentColor = KameleonTheme.colorScheme.elevationAppContent,
        disabledContainerColor = KameleonTheme.colorScheme.backgroundDisabledDefault,
        disabledContentColor = KameleonTheme.colorScheme.backgroundDisabledContent,
    )

    /**
     * Holds only colors; the outline itself comes from getOutlinedButtonBorder or
     * getOutlinedDisabledButtonBorder.
     */
    @Composable
    fun buttonOutlineColors() = ButtonDefaults.outlinedButtonColors(
        containerColor = KameleonTheme.colorScheme.elevationOneSurface,
        contentColor = KameleonTheme.colorScheme.elevationOneContent,
        disabledContainerColor = KameleonTheme.colorScheme.elevationOneSurface.copy(alpha = DisabledOpacity),
        disabledContentColor = KameleonTheme.colorScheme.elevationOneContent.copy(alpha = DisabledOpacity),
    )

    /**
     * Uses the same token values as buttonOutlineColors, but is built through the text-button
     * factory.
     */
    @Composable
    fun buttonTextColors() = ButtonDefaults.textButtonColors(
        containerColor = KameleonTheme.colorScheme.elevationOneSurface,
        contentColor = KameleonTheme.colorScheme.elevationOneContent,
        disabledContainerColor = KameleonTheme.colorScheme.elevationOneSurface.copy(alpha = DisabledOpacity),
        disabledContentColor = KameleonTheme.colorScheme.elevationOneContent.copy(alpha = DisabledOpacity),
    )

    /**
     * Follows KameleonTheme.contentColor instead of a fixed token, so the text matches the
     * surrounding content color; disabled text is that color at 0.6 alpha.
     */
    @Composable
    fun buttonTextTransparentColors() = ButtonDefaults.textButtonColors(
        containerColor = Color.Unspecified,
        contentColor = KameleonTheme.contentColor,
        disabledContainerColor = Color.Unspecified,
        disabledContentColor = KameleonTheme.contentColor.copy(alpha = DisabledOpacity),
    )

    /**
     * Filled and outlined buttons both resolve to the theme's button shape.
     */
    @Composable
    fun getFilledShape(): Shape = KameleonTheme.shapes.button

    @Composable
    fun getOutlinedShape(): Shape = KameleonTheme.shapes.button

    @Composable
    fun getOutlinedButtonBorder() = BorderStroke(OutlineWidth, KameleonTheme.colorScheme.elevationOneContent)

    /**
     * Keeps the same 1.dp width as the enabled border, with the outline color set to 0.6 alpha.
     */
    @Composable
    fun getOutlinedDisabledButtonBorder() =
        BorderStroke(OutlineWidth, KameleonTheme.colorScheme.elevationOneContent.copy(alpha = DisabledOpacity))
}

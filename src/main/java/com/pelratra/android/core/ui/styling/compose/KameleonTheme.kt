package com.pelratra.android.core.ui.styling.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.LocalContentColor as MaterialLocalContentColor
import androidx.compose.material3.LocalContentColor as Material3LocalContentColor

/**
 * Colour tokens of the Kameleon design system, one set for the light and one for the dark theme.
 */
class KameleonColorScheme(
    val elevationAppSurface: Color,
    val elevationAppSurfaceAlt: Color,
    val elevationAppSurfaceHighlight: Color,
    val elevationAppContent: Color,
    val elevationOneSurface: Color,
    val elevationOneContent: Color,
    val backgroundAltBase: Color,
    val backgroundAltNeutral: Color,
    val backgroundAltAccent: Color,
    val backgroundAltAccentContent: Color,
    val backgroundActionDefault: Color,
    val foregroundActionDefault: Color,
    val backgroundNavDefault: Brush,
    val foregroundNavDefault: Color,
    val foregroundNeutralDefault: Color,
    val foregroundInputDefault: Color,
    val foregroundInputPlaceholder: Color,
    val foregroundDisabled: Color,
    val backgroundDisabled: Color,
    val borderDefault: Color,
    val borderError: Color,
)

private val LightColors = KameleonColorScheme(
    elevationAppSurface = Color(0xFFFFFFFF),
    elevationAppSurfaceAlt = Color(0xFFF3F4F6),
    elevationAppSurfaceHighlight = Color(0xFFE8EEF7),
    elevationAppContent = Color(0xFF1B1D22),
    elevationOneSurface = Color(0xFFFFFFFF),
    elevationOneContent = Color(0xFF1B1D22),
    backgroundAltBase = Color(0xFFFFFFFF),
    backgroundAltNeutral = Color(0xFFE6E8EC),
    backgroundAltAccent = Color(0xFFFFE9D6),
    backgroundAltAccentContent = Color(0xFF5A2E00),
    backgroundActionDefault = Color(0xFFF28C28),
    foregroundActionDefault = Color(0xFFFFFFFF),
    backgroundNavDefault = Brush.linearGradient(listOf(Color(0xFF0B5FA5), Color(0xFF08467A))),
    foregroundNavDefault = Color(0xFFFFFFFF),
    foregroundNeutralDefault = Color(0xFF5C6170),
    foregroundInputDefault = Color(0xFF1B1D22),
    foregroundInputPlaceholder = Color(0xFF8A8F9C),
    foregroundDisabled = Color(0xFFB4B8C2),
    backgroundDisabled = Color(0xFFEDEEF1),
    borderDefault = Color(0xFFD3D6DD),
    borderError = Color(0xFFD32F2F),
)

private val DarkColors = KameleonColorScheme(
    elevationAppSurface = Color(0xFF15171C),
    elevationAppSurfaceAlt = Color(0xFF1F2228),
    elevationAppSurfaceHighlight = Color(0xFF25344A),
    elevationAppContent = Color(0xFFF1F2F4),
    elevationOneSurface = Color(0xFF23262D),
    elevationOneContent = Color(0xFFF1F2F4),
    backgroundAltBase = Color(0xFF23262D),
    backgroundAltNeutral = Color(0xFF2E323A),
    backgroundAltAccent = Color(0xFF4A2A0A),
    backgroundAltAccentContent = Color(0xFFFFE9D6),
    backgroundActionDefault = Color(0xFFF28C28),
    foregroundActionDefault = Color(0xFF15171C),
    backgroundNavDefault = Brush.linearGradient(listOf(Color(0xFF3C8BD9), Color(0xFF0B5FA5))),
    foregroundNavDefault = Color(0xFFFFFFFF),
    foregroundNeutralDefault = Color(0xFFB4B8C2),
    foregroundInputDefault = Color(0xFFF1F2F4),
    foregroundInputPlaceholder = Color(0xFF8A8F9C),
    foregroundDisabled = Color(0xFF5C6170),
    backgroundDisabled = Color(0xFF2E323A),
    borderDefault = Color(0xFF3A3E47),
    borderError = Color(0xFFEF5350),
)

class KameleonTypography(
    val headerMedium: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold),
    val bodyMedium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Bold),
    val bodySmall: TextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp),
    val labelMedium: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
)

class KameleonGap(
    val tiny: Dp = 2.dp,
    val verySmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 24.dp,
)

class KameleonCornerRadius(val small: Dp = 4.dp, val medium: Dp = 8.dp, val large: Dp = 16.dp)

class KameleonShapes(private val radius: KameleonCornerRadius) {
    val medium = RoundedCornerShape(radius.medium)
}

class KameleonElevations(val level0: Dp = 0.dp, val level1: Dp = 1.dp, val level2: Dp = 4.dp)

class KameleonBorder(val small: Dp = 0.5.dp, val medium: Dp = 1.dp, val large: Dp = 2.dp)

class KameleonIconSizes(val small: Dp = 16.dp, val base: Dp = 24.dp, val large: Dp = 32.dp)

class KameleonLayout(val responsivePadding: Dp = 16.dp)

class KameleonSizes(val size: Dp = 8.dp)

private val LocalKameleonColors = staticCompositionLocalOf { LightColors }

/**
 * Tokens of the Kameleon design system for the composition inside [KameleonTheme].
 */
object KameleonTheme {
    val colorScheme: KameleonColorScheme
        @Composable @ReadOnlyComposable get() = LocalKameleonColors.current

    /** The colour content takes by default: the app content colour of the current scheme. */
    val contentColor: Color
        @Composable @ReadOnlyComposable get() = LocalKameleonColors.current.elevationAppContent

    val typography = KameleonTypography()
    val gap = KameleonGap()
    val cornerRadius = KameleonCornerRadius()
    val shapes = KameleonShapes(cornerRadius)
    val elevations = KameleonElevations()
    val border = KameleonBorder()
    val iconSizes = KameleonIconSizes()
    val layout = KameleonLayout()
    val sizes = KameleonSizes()
}

/**
 * Applies the Kameleon colours (dark or light) to [content], also as the Material colour scheme
 * and content colour that the Material components inside read.
 */
@Composable
fun KameleonTheme(isDarkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (isDarkTheme) DarkColors else LightColors
    val materialColors = if (isDarkTheme) darkColorScheme() else lightColorScheme()
    MaterialTheme(
        colorScheme = materialColors.copy(
            surface = colors.elevationAppSurface,
            onSurface = colors.elevationAppContent,
            background = colors.elevationAppSurface,
            onBackground = colors.elevationAppContent,
        ),
    ) {
        CompositionLocalProvider(
            LocalKameleonColors provides colors,
            Material3LocalContentColor provides colors.elevationAppContent,
            MaterialLocalContentColor provides colors.elevationAppContent,
            content = content,
        )
    }
}

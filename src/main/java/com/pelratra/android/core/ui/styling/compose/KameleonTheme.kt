/*
 * Defines the Kameleon design tokens and the Compose theme that supplies them. Colours come in two
 * schemes, LightColors and DarkColors. The KameleonTheme composable picks one, provides it through
 * a composition local, and also maps it onto the Material 3 colour scheme and onto both Material
 * libraries' content colours. Components read tokens through the KameleonTheme object. Its colours
 * and content colour come from composition locals, so they follow the nearest enclosing theme or
 * ProvideContentColor. Typography, spacing, shapes and sizes are fixed shared instances. The
 * overload that takes a variant accepts a skin but draws every skin with the same palette.
 */
package com.pelratra.android.core.ui.styling.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelratra.android.R
import windowsize.WindowSizeClass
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
    /** Content on the action background (a solid action button's text), dark on its orange. */
    val backgroundActionContent: Color = Color(0xFF1B1D22),
    val backgroundBaseDefault: Color = Color(0xFFE6E8EC),
    val backgroundBaseContent: Color = Color(0xFF1B1D22),
    val backgroundNegativeDefault: Color = Color(0xFFD32F2F),
    val backgroundNegativeContent: Color = Color(0xFFFFFFFF),
    val backgroundPositiveContent: Color = Color(0xFFFFFFFF),
    val backgroundProgressDefault: Brush = Brush.horizontalGradient(listOf(Color(0xFFF28C28), Color(0xFFE0531F))),
    val backgroundProgressEndDefault: Color = Color(0xFFE0531F),
    val backgroundNeutralDefault: Color = Color(0xFF5C6170),
    val backgroundInputDefault: Color = Color(0xFFFFFFFF),
    val backgroundAltAction: Color = Color(0xFFFFE9D6),
    val backgroundAltActionContent: Color = Color(0xFF5A2E00),
    val backgroundAltBaseContent: Color = Color(0xFF1B1D22),
    val backgroundAltCallout: Color = Color(0xFFE3F0FB),
    val backgroundAltCalloutContent: Color = Color(0xFF08467A),
    val backgroundAltInverted: Color = Color(0xFF1B1D22),
    val backgroundAltInvertedContent: Color = Color(0xFFFFFFFF),
    val backgroundAltNegative: Color = Color(0xFFFDE7E7),
    val backgroundAltNegativeContent: Color = Color(0xFF9A1B1B),
    val backgroundAltNeutralContent: Color = Color(0xFF1B1D22),
    val backgroundAltPositive: Color = Color(0xFFE3F5E6),
    val backgroundAltPositiveContent: Color = Color(0xFF1E6B2E),
    val backgroundAltSpecial: Color = Color(0xFFEEE6FA),
    val backgroundAltSpecialContent: Color = Color(0xFF4B2A85),
    val borderMid: Color = Color(0xFFA9AEB9),
    val borderStrong: Color = Color(0xFF5C6170),
    val borderFocus: Color = Color(0xFF0B5FA5),
    val elevationSuperSurface: Color = Color(0xFF1B1D22),
    val elevationSuperContentDefault: Color = Color(0xFFFFFFFF),
    val elevationSuperContentActionDefault: Color = Color(0xFFF28C28),
    val foregroundBaseDefault: Color = Color(0xFF1B1D22),
    val foregroundBaseFocus: Color = Color(0xFF0B5FA5),
    val foregroundNegativeDefault: Color = Color(0xFFD32F2F),
    val foregroundPositiveDefault: Color = Color(0xFF2E7D32),
    val foregroundSpecialDefault: Color = Color(0xFF6A3FB5),
    val foregroundWhiteStatic: Color = Color(0xFFFFFFFF),
    val surfaceDefault: Color = Color(0xFFFFFFFF),
) {
    /** Content on the navigation background: the navigation foreground. */
    val backgroundNavContent: Color get() = foregroundNavDefault

    // An alias that is read on each access, so it always equals whatever backgroundDisabled the
    // scheme was built with.
    val backgroundDisabledDefault: Color get() = backgroundDisabled
    // An alias of foregroundDisabled, read on each access in the same way.
    val backgroundDisabledContent: Color get() = foregroundDisabled
}

/**
 * Sets only the required tokens. Every defaulted token keeps the constructor's value, so those
 * defaults are the light values. This scheme is also what LocalKameleonColors yields outside any
 * KameleonTheme.
 */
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
    // The action colour on the app's surfaces (action text, selected radios and checkboxes, an on switch's track).
    foregroundActionDefault = Color(0xFFB4530A),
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

/**
 * Overrides most defaulted tokens as well. Six are left out and keep the constructor values, so
 * they match the light scheme: backgroundNegativeContent, backgroundPositiveContent,
 * backgroundProgressDefault, backgroundProgressEndDefault, foregroundSpecialDefault and
 * foregroundWhiteStatic.
 */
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
    foregroundActionDefault = Color(0xFFF28C28),
    backgroundNavDefault = Brush.linearGradient(listOf(Color(0xFF3C8BD9), Color(0xFF0B5FA5))),
    foregroundNavDefault = Color(0xFFFFFFFF),
    foregroundNeutralDefault = Color(0xFFB4B8C2),
    foregroundInputDefault = Color(0xFFF1F2F4),
    foregroundInputPlaceholder = Color(0xFF8A8F9C),
    foregroundDisabled = Color(0xFF5C6170),
    backgroundDisabled = Color(0xFF2E323A),
    borderDefault = Color(0xFF3A3E47),
    borderError = Color(0xFFEF5350),
    backgroundActionContent = Color(0xFF15171C),
    backgroundBaseDefault = Color(0xFF2E323A),
    backgroundBaseContent = Color(0xFFF1F2F4),
    backgroundNegativeDefault = Color(0xFFEF5350),
    backgroundNeutralDefault = Color(0xFFB4B8C2),
    backgroundInputDefault = Color(0xFF23262D),
    backgroundAltAction = Color(0xFF4A2A0A),
    backgroundAltActionContent = Color(0xFFFFE9D6),
    backgroundAltBaseContent = Color(0xFFF1F2F4),
    backgroundAltCallout = Color(0xFF12304D),
    backgroundAltCalloutContent = Color(0xFFCFE4F8),
    backgroundAltInverted = Color(0xFFF1F2F4),
    backgroundAltInvertedContent = Color(0xFF15171C),
    backgroundAltNegative = Color(0xFF4D1717),
    backgroundAltNegativeContent = Color(0xFFFDE7E7),
    backgroundAltNeutralContent = Color(0xFFF1F2F4),
    backgroundAltPositive = Color(0xFF173D20),
    backgroundAltPositiveContent = Color(0xFFE3F5E6),
    backgroundAltSpecial = Color(0xFF2E1F4D),
    backgroundAltSpecialContent = Color(0xFFEEE6FA),
    borderMid = Color(0xFF5C6170),
    borderStrong = Color(0xFFB4B8C2),
    borderFocus = Color(0xFF3C8BD9),
    elevationSuperSurface = Color(0xFFF1F2F4),
    elevationSuperContentDefault = Color(0xFF15171C),
    elevationSuperContentActionDefault = Color(0xFF9A4508),
    foregroundBaseDefault = Color(0xFFF1F2F4),
    foregroundBaseFocus = Color(0xFF3C8BD9),
    foregroundNegativeDefault = Color(0xFFEF5350),
    foregroundPositiveDefault = Color(0xFF66BB6A),
    surfaceDefault = Color(0xFF15171C),
)

/**
 * Text styles, with defaults evaluated in parameter order. The emphasis and numeral styles copy
 * earlier parameters. So a caller passing its own bodySmall also changes bodySmallEmphasis,
 * bodySmallNumerals and bodySmallEmphasisNumerals, unless those are passed too. For example, the
 * default bodySmallEmphasisNumerals is 12sp on 16sp, bold, with the tnum feature.
 */
class KameleonTypography(
    val headerMedium: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold),
    val bodyMedium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp),
    val bodySmall: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    val labelMedium: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val headerLarge: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold),
    val headerSmall: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold),
    val headerXsmall: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Bold),
    val bodyLarge: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp),
    val bodyLargeEmphasis: TextStyle = bodyLarge.copy(fontWeight = FontWeight.Bold),
    val bodyMediumEmphasis: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Bold),
    val bodySmallEmphasis: TextStyle = bodySmall.copy(fontWeight = FontWeight.Bold),
    /** Numerals of even width, so figures line up in columns. */
    val bodySmallNumerals: TextStyle = bodySmall.copy(fontFeatureSettings = "tnum"),
    val bodySmallEmphasisNumerals: TextStyle = bodySmallEmphasis.copy(fontFeatureSettings = "tnum"),
)

/**
 * Spacing scale in dp: 0, 1, 2, 4, 8, 16, 24, 32. Apart from 24 and 32, each step above 1dp
 * doubles the one before.
 */
class KameleonGap(
    val zero: Dp = 0.dp,
    val veryTiny: Dp = 1.dp,
    val tiny: Dp = 2.dp,
    val verySmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 24.dp,
    val veryLarge: Dp = 32.dp,
)

/**
 * Corner radii. KameleonShapes turns these into shapes, so changing a radius here changes every
 * shape built on it.
 */
class KameleonCornerRadius(val small: Dp = 4.dp, val medium: Dp = 8.dp, val large: Dp = 16.dp)

/**
 * Builds its shapes once, when constructed, from the radii given. small and badge both use
 * radius.small (4dp by default), medium and button both use radius.medium (8dp), and rounded uses
 * radius.large (16dp). full is a circle whatever the radii.
 */
class KameleonShapes(private val radius: KameleonCornerRadius) {
    val small = RoundedCornerShape(radius.small)
    val medium = RoundedCornerShape(radius.medium)
    val rounded = RoundedCornerShape(radius.large)
    val button = RoundedCornerShape(radius.medium)
    val badge = RoundedCornerShape(radius.small)
    val full = CircleShape
}

/**
 * Elevation levels: 0dp, 1dp and 4dp.
 */
class KameleonElevations(val level0: Dp = 0.dp, val level1: Dp = 1.dp, val level2: Dp = 4.dp)

/**
 * Border widths: 0.5dp, 1dp and 2dp.
 */
class KameleonBorder(val small: Dp = 0.5.dp, val medium: Dp = 1.dp, val large: Dp = 2.dp)

/**
 * Icon edge lengths from 12dp to 56dp.
 */
class KameleonIconSizes(
    val extraSmall: Dp = 12.dp,
    val small: Dp = 16.dp,
    val base: Dp = 24.dp,
    val large: Dp = 32.dp,
    val x6Large: Dp = 56.dp,
)

/** Alpha of disabled content. */
class KameleonOpacities(val globalDisabled: Float = 0.4f)

/** Inner padding of small labelled containers such as badges. */
class KameleonPadding(val horizontal: Dp = 8.dp, val vertical: Dp = 2.dp)

/**
 * A fixed 16dp; nothing here changes it with the window size class.
 */
class KameleonLayout(val responsivePadding: Dp = 16.dp)

/** Icons the Kameleon components draw themselves. */
class KameleonThemeIcons {
    /**
     * The getter is composable because painterResource must run in composition, so it can only be
     * read from composable code.
     */
    val cancel: Painter
        @Composable get() = painterResource(R.drawable.ic_kameleon_close)
}

/**
 * One general size step of 8dp.
 */
class KameleonSizes(val size: Dp = 8.dp)

/**
 * Static local: a change recomposes the whole subtree under the provider instead of tracking
 * readers. That suits a value that changes only when the theme switches between light and dark.
 */
private val LocalKameleonColors = staticCompositionLocalOf { LightColors }

/**
 * Unspecified marks "none provided". KameleonTheme.contentColor replaces it with the scheme's
 * elevationAppContent.
 */
private val LocalKameleonContentColor = compositionLocalOf { Color.Unspecified }

/**
 * Makes [color] the [KameleonTheme.contentColor] (and the Material content colour) of [content].
 */
@Composable
fun ProvideContentColor(color: Color, content: @Composable () -> Unit) {
    // Sets the Kameleon and Material 3 content colours, but not the Material (1) one that
    // KameleonTheme also sets. Material (1) components inside therefore keep the enclosing theme's
    // value.
    CompositionLocalProvider(
        LocalKameleonContentColor provides color,
        Material3LocalContentColor provides color,
        content = content,
    )
}

/**
 * Tokens of the Kameleon design system for the composition inside [KameleonTheme].
 */
object KameleonTheme {
    /**
     * The scheme of the nearest enclosing KameleonTheme, or LightColors when there is none.
     */
    val colorScheme: KameleonColorScheme
        /**
         * Read-only composable, so reading it adds no group to the composition.
         */
        @Composable @ReadOnlyComposable get() = LocalKameleonColors.current

    /**
     * The colour content takes by default: the one [ProvideContentColor] gives, else the app
     * content colour of the current scheme.
     */
    val contentColor: Color
        /**
         * For example, with no ProvideContentColor above and the dark theme in effect, this yields
         * DarkColors.elevationAppContent. Under ProvideContentColor(c) it yields c.
         */
        @Composable @ReadOnlyComposable get() =
            LocalKameleonContentColor.current.takeOrElse { LocalKameleonColors.current.elevationAppContent }

    /** The text style of the enclosing composition (set by Material's ProvideTextStyle). */
    val textStyle: TextStyle
        /**
         * This is Material 3's LocalTextStyle, so ProvideTextStyle from Material (1) does not
         * reach it.
         */
        @Composable @ReadOnlyComposable get() = LocalTextStyle.current

    /**
     * The tokens from here on are plain shared instances, not composition locals. They are the
     * same in light and dark themes and cannot be overridden for a subtree.
     */
    val typography = KameleonTypography()
    val gap = KameleonGap()
    val cornerRadius = KameleonCornerRadius()
    /**
     * Built from the cornerRadius above, so the shapes and radii stay in step.
     */
    val shapes = KameleonShapes(cornerRadius)
    val elevations = KameleonElevations()
    val border = KameleonBorder()
    val iconSizes = KameleonIconSizes()
    val layout = KameleonLayout()
    val sizes = KameleonSizes()
    val opacities = KameleonOpacities()
    val padding = KameleonPadding()
    val icons = KameleonThemeIcons()

    /** The size class of the window the composition shows in, from the configuration's width. */
    val windowSizeClass: WindowSizeClass
        /**
         * Re-read when LocalConfiguration changes (for example, on rotation), so callers recompose
         * with the new class. The class comes from the configuration's screenWidthDp.
         */
        @Composable @ReadOnlyComposable get() = WindowSizeClass.fromWidthDp(LocalConfiguration.current.screenWidthDp)
}

/**
 * Applies the Kameleon colours (dark or light) to [content], also as the Material colour scheme
 * and content colour that the Material components inside read.
 */
@Composable
fun KameleonTheme(isDarkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (isDarkTheme) DarkColors else LightColors
    // Starts from Material's default scheme and replaces only surface, background and their
    // content colours. Every other Material role, such as primary, keeps Material's default.
    val materialColors = if (isDarkTheme) darkColorScheme() else lightColorScheme()
    // Material components inside take their surface and background from the Kameleon app surface,
    // and their text on those from the Kameleon app content colour.
    MaterialTheme(
        colorScheme = materialColors.copy(
            surface = colors.elevationAppSurface,
            onSurface = colors.elevationAppContent,
            background = colors.elevationAppSurface,
            onBackground = colors.elevationAppContent,
        ),
    ) {
        // Inside MaterialTheme so that these providers hold for all of content. Both Material
        // libraries' content colours are set, so components from either default to
        // elevationAppContent. LocalKameleonContentColor is left unset, and contentColor falls
        // back to the same value.
        CompositionLocalProvider(
            LocalKameleonColors provides colors,
            Material3LocalContentColor provides colors.elevationAppContent,
            MaterialLocalContentColor provides colors.elevationAppContent,
            content = content,
        )
    }
}

/** The brand skins of the Kameleon theme. This build has one palette, which every skin draws with. */
enum class KameleonThemeVariant {
    /**
     * Skin names. findVariant matches them by name, so renaming an entry changes which stored
     * names resolve to it.
     */
    KAYAK, MOMONDO;

    /**
     * For example, findVariant("momondo") gives MOMONDO, and a name that matches no entry gives
     * KAYAK.
     */
    companion object {
        /** The skin the app starts in. */
        val defaultVariant = KAYAK

        /** The skin of [name] (any case), or [defaultVariant] when no skin has that name. */
        fun findVariant(name: String): KameleonThemeVariant = entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: defaultVariant
    }
}

/** The Kameleon theme in the skin of [themeVariant]. */
@Composable
fun KameleonTheme(isDarkTheme: Boolean, themeVariant: KameleonThemeVariant, content: @Composable () -> Unit) {
    // themeVariant is not passed on. Both variants therefore get the same light or dark palette.
    KameleonTheme(isDarkTheme = isDarkTheme, content = content)
}

/*
 * Holds ready-made composable lambdas that each draw one sample of KameleonText, so a caller can
 * render a type style without building the call itself. Every sample fills the available width,
 * aligns to the start and takes its colour from KameleonTheme.colorScheme.elevationAppContent. The
 * samples differ only in their text, their KameleonTheme.typography style and, for some, one extra
 * fontStyle or textDecoration argument. The theme values are read inside each lambda, so they are
 * looked up at the moment the lambda is invoked, and the lambda can only be invoked from
 * composable code.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Each sample is stored as a val on this object, so the lambda is created once and every caller
 * reuses that same instance. The italic and underlined samples keep the plain base style,
 * bodyMedium or bodySmallNumerals, and add one parameter rather than using a style of their own.
 * The numerals samples print "0123456789" so that all ten digits appear in the chosen style.
 */
object KameleonTextPreviewSingletons {

    // Body medium
    internal val bodyMedium: @Composable () -> Unit = {
        KameleonText(
            text = "Kameleon Text",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            color = KameleonTheme.colorScheme.elevationAppContent,
            style = KameleonTheme.typography.bodyMedium,
        )
    }

    // Body medium, emphasized
    internal val bodyMediumEmphasis: @Composable () -> Unit = {
        KameleonText(
            text = "Kameleon Text",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            color = KameleonTheme.colorScheme.elevationAppContent,
            style = KameleonTheme.typography.bodyMediumEmphasis,
        )
    }

    // Body medium with a font style applied
    internal val bodyMediumItalic: @Composable () -> Unit = {
        KameleonText(
            text = "Kameleon Text",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            color = KameleonTheme.colorScheme.elevationAppContent,
            style = KameleonTheme.typography.bodyMedium,
            fontStyle = FontStyle.Italic,
        )
    }

    // Body medium with a text decoration applied
    internal val bodyMediumUnderlined: @Composable () -> Unit = {
        KameleonText(
            text = "Kameleon Text",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            color = KameleonTheme.colorScheme.elevationAppContent,
            style = KameleonTheme.typography.bodyMedium,
            textDecoration = TextDecoration.Underline,
        )
    }

    // Body small numerals
    internal val bodySmallNumerals: @Composable () -> Unit = {
        KameleonText(
            text = "0123456789",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            color = KameleonTheme.colorScheme.elevationAppContent,
            style = KameleonTheme.typography.bodySmallNumerals,
        )
    }

    // Body small numerals, emphasized
    internal val bodySmallEmphasisNumerals: @Composable () -> Unit = {
        KameleonText(
            text = "0123456789",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            color = KameleonTheme.colorScheme.elevationAppContent,
            style = KameleonTheme.typography.bodySmallEmphasisNumerals,
        )
    }

    // Body small numerals with a font style applied
    internal val bodySmallNumeralsItalic: @Composable () -> Unit = {
        KameleonText(
            text = "0123456789",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            color = KameleonTheme.colorScheme.elevationAppContent,
            style = KameleonTheme.typography.bodySmallNumerals,
            fontStyle = FontStyle.Italic,
        )
    }
}

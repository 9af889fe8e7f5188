/*
 * Draws a short text as a badge. KameleonBadge gets a background colour and a matching content
 * colour for the given BadgeVariant from two private lookups, clips to the theme's badge shape,
 * and pads the text with a theme gap horizontally and BadgeDefaults.verticalPadding vertically.
 * Every colour, shape, padding and text style is read from KameleonTheme during composition, so
 * the badge follows the theme that encloses it. A preview shows badges across variants, dimension
 * labels and text style names against two backgrounds.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews.PreviewThemes

/**
 * Box is the clipped, coloured container, and the text is centred inside it. The badge's size
 * comes from the text plus its padding unless the caller's modifier sets a size. Both colours are
 * resolved from the same variant, so the text and background always come from a matching pair of
 * scheme entries.
 */
@Composable
fun KameleonBadge(
    text: String,
    variant: BadgeVariant,
    modifier: Modifier = Modifier,
) {
    // Both lookups return State wrappers whose value is read below during composition, so a theme
    // change that recomposes this function paints the new colours.
    val textColor = textColor(variant)
    val backgroundColor = backgroundColor(variant)

    // Clip comes first so the background is painted inside the badge shape. The caller's modifier
    // is chained after both, so any padding it adds lies inside the clipped, coloured area and
    // enlarges the badge rather than spacing it from its neighbours.
    Box(
        modifier = Modifier
            .clip(KameleonTheme.shapes.badge)
            .background(backgroundColor.value)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // Padding sits on the text, not the Box, so it always lies within the coloured area. The
        // text style is fixed to bodySmallEmphasis and is not a parameter.
        KameleonText(
            modifier = Modifier
                .padding(
                    horizontal = KameleonTheme.gap.verySmall,
                    vertical = BadgeDefaults.verticalPadding
                ),
            text = text,
            style = KameleonTheme.typography.bodySmallEmphasis,
            color = textColor.value
        )
    }
}

/**
 * Maps each BadgeVariant to its backgroundAlt colour in the scheme. The when is an expression over
 * the enum with no else branch, so adding a BadgeVariant fails to compile until both this function
 * and textColor have a branch for it. rememberUpdatedState keeps one State across recompositions
 * and refreshes its value each time.
 */
@Composable
private fun backgroundColor(variant: BadgeVariant): State<Color> =
    rememberUpdatedState(
        when (variant) {
            BadgeVariant.Base -> KameleonTheme.colorScheme.backgroundAltBase
            BadgeVariant.Inverted -> KameleonTheme.colorScheme.backgroundAltInverted
            BadgeVariant.Neutral -> KameleonTheme.colorScheme.backgroundAltNeutral
            BadgeVariant.Action -> KameleonTheme.colorScheme.backgroundAltAction
            BadgeVariant.Callout -> KameleonTheme.colorScheme.backgroundAltCallout
            BadgeVariant.Positive -> KameleonTheme.colorScheme.backgroundAltPositive
            BadgeVariant.Negative -> KameleonTheme.colorScheme.backgroundAltNegative
            BadgeVariant.Special -> KameleonTheme.colorScheme.backgroundAltSpecial
            BadgeVariant.Accent -> KameleonTheme.colorScheme.backgroundAltAccent
        }
    )

/**
 * Mirrors backgroundColor: each variant returns the Content colour paired with the same variant's
 * background. For example, Positive gives backgroundAltPositiveContent drawn over
 * backgroundAltPositive.
 */
@Composable
private fun textColor(variant: BadgeVariant): State<Color> =
    rememberUpdatedState(
        when (variant) {
            BadgeVariant.Base -> KameleonTheme.colorScheme.backgroundAltBaseContent
            BadgeVariant.Inverted -> KameleonTheme.colorScheme.backgroundAltInvertedContent
            BadgeVariant.Neutral -> KameleonTheme.colorScheme.backgroundAltNeutralContent
            BadgeVariant.Action -> KameleonTheme.colorScheme.backgroundAltActionContent
            BadgeVariant.Callout -> KameleonTheme.colorScheme.backgroundAltCalloutContent
            BadgeVariant.Positive -> KameleonTheme.colorScheme.backgroundAltPositiveContent
            BadgeVariant.Negative -> KameleonTheme.colorScheme.backgroundAltNegativeContent
            BadgeVariant.Special -> KameleonTheme.colorScheme.backgroundAltSpecialContent
            BadgeVariant.Accent -> KameleonTheme.colorScheme.backgroundAltAccentContent
        }
    )

/**
 * The preview is rendered once for each theme that PreviewThemes supplies, and FlowColumn requires
 * the ExperimentalLayoutApi opt-in. It first shows a lone Accent badge on gray, then several
 * groups, each handed the same backgrounds list through ColorCombination.
 */
@OptIn(ExperimentalLayoutApi::class)
@KameleonPreviews
@Composable
private fun KameleonBadgesPreview(@PreviewParameter(PreviewThemes::class) theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        Column(
            modifier = Modifier
                .background(Color.Gray)
                .fillMaxWidth()
        ) {
            Text(text = "Variant: Accent", modifier = Modifier.padding(20.dp))

            KameleonBadge(
                text = "Badge",
                variant = BadgeVariant.Accent,
                modifier = Modifier.padding(all = 20.dp)
            )
        }
        Column {
            // Provides two backgrounds to compare against: the theme's surfaceDefault, which
            // changes with the preview theme, and a fixed literal colour that stays the same in
            // every theme.
            val backgrounds = listOf(
                ContentColorDescriptor(
                    "surface.default",
                    KameleonTheme.colorScheme.surfaceDefault
                ),
                ContentColorDescriptor(
                    "backgroundNeutralDefault",
                    Color(0xFFD7D5D1)
                ),
            )

            val textStyles = listOf(
                "KameleonBodySmall" to KameleonTheme.typography.bodySmall,
                "KameleonBodySmallEmph" to KameleonTheme.typography.bodySmallEmphasis,
                "KameleonBodyMedium" to KameleonTheme.typography.bodyMedium,
                "KameleonBodyMediumEmph" to KameleonTheme.typography.bodyMediumEmphasis,
            )

            // The lambda's background is applied before the 20 dp padding, so it also fills the
            // padded area around the plain text.
            ColorCombination(backgrounds) { background ->
                KameleonText(
                    text = "Text",
                    modifier = Modifier
                        .background(background)
                        .padding(all = 20.dp),
                )
            }

            ColorCombination(backgrounds) { background ->
                KameleonBadge(
                    text = "Badge",
                    variant = BadgeVariant.Accent,
                    modifier = Modifier
                        .background(background)
                        .padding(all = 20.dp)
                )
            }

            KameleonText(
                text = "Variants", modifier = Modifier
                    .fillMaxSize()
                    .background(Color.DarkGray)
                    .padding(10.dp),
                style = KameleonTheme.typography.bodySmallEmphasis,
                color = Color.White,
            )

            // FlowColumn stacks the badges vertically and starts a new column when it runs out of
            // height.
            ColorCombination(backgrounds) { background ->
                FlowColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(background)
                        .padding(10.dp),
                ) {
                    // Base is left out, so this shows the other eight of the nine variants.
                    BadgeVariant.entries
                        .filter { it != BadgeVariant.Base }
                        .forEach {
                            KameleonBadge(
                                text = "Badge",
                                variant = it,
                                modifier = Modifier.padding(all = 10.dp)
                            )
                        }
                }
            }

            KameleonText(
                text = "Paddings", modifier = Modifier
                    .fillMaxSize()
                    .background(Color.DarkGray)
                    .padding(10.dp),
                style = KameleonTheme.typography.bodySmallEmphasis,
                color = Color.White,
            )

            ColorCombination(backgrounds) { background ->
                FlowColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(background)
                        .padding(10.dp),
                ) {
                    // Each label joins the dimension's name with its Dp value through string
                    // templating, so it shows the size the theme actually has when the preview
                    // renders.
                    listOf(
                        "padding.horizontal" to KameleonTheme.padding.horizontal,
                        "gap.s" to KameleonTheme.gap.small,
                        "padding.vertical" to KameleonTheme.padding.vertical,
                    ).forEach {
                        KameleonBadge(
                            text = "${it.first} = ${it.second}",
                            variant = BadgeVariant.Accent,
                            modifier = Modifier.padding(all = 10.dp)
                        )
                    }
                }
            }


            KameleonText(
                text = "Text styles", modifier = Modifier
                    .fillMaxSize()
                    .background(Color.DarkGray)
                    .padding(10.dp),
                style = KameleonTheme.typography.bodySmallEmphasis,
                color = Color.White,
            )

            ColorCombination(backgrounds) { background ->
                FlowColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(background)
                        .padding(10.dp),
                ) {
                    // Draws one Accent badge per textStyles entry, labelled with that entry's
                    // name.
                    textStyles.forEach {
                        KameleonBadge(
                            text = it.first,
                            variant = BadgeVariant.Accent,
                            modifier = Modifier.padding(all = 10.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Insets of [KameleonBadge] that the theme's gaps do not give.
 */
internal object BadgeDefaults {
    /**
     * This is a composable getter, so it reads KameleonTheme.padding.vertical from the theme in
     * effect at the call site on every access. It can be read only during composition.
     */
    val verticalPadding: Dp
        @Composable get() = KameleonTheme.padding.vertical
}

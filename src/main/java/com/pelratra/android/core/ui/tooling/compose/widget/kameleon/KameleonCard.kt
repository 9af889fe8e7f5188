/*
 * Draws a themed Material 3 card whose elevation, border and colors come from a container style
 * and whose outline is rounded or square, plus previews that show every style. Inside the card
 * composable, the style becomes an elevation/border/colors triple and the shape type becomes a
 * Compose shape. Whether a click handler is given then picks one of two Card calls. In the
 * previews, one row of variants is built per shape, the two rows are stacked under headings, and a
 * themed preview entry point wraps that layout.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KameleonCard(
    modifier: Modifier = Modifier,
    style: ContainerStyle = ContainerStyle.Base.Solid,
    shape: ShapeType = ShapeType.Rounded,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The triple is destructured so that every style branch has to produce all three values. Base
    // picks a fixed set for each KameleonStyle, while Custom builds its set from its own fields.
    val (elevation, border, colors) = when (style) {
        is ContainerStyle.Base -> when (style.style) {
            KameleonStyle.Solid -> Triple(KameleonCardDefaults.noElevation, KameleonCardDefaults.noBorder, KameleonCardDefaults.defaultCardColors)
            KameleonStyle.SolidWithBorder -> Triple(KameleonCardDefaults.noElevation, KameleonCardDefaults.defaultBorder, KameleonCardDefaults.defaultCardColors)
            // Inline is the only fixed style that gets elevation and the elevated card colors.
            KameleonStyle.Inline -> Triple(KameleonCardDefaults.defaultElevation, KameleonCardDefaults.noBorder, KameleonCardDefaults.elevatedCardColors)
        }
        is ContainerStyle.Custom -> {
            val elevation = KameleonCardDefaults.cardElevation(style.elevation)
            // A null borderColor makes the safe call yield null, so a Custom style without a
            // border color draws no border at all.
            val border: BorderStroke? = style.borderColor?.let { KameleonCardDefaults.cardBorders(it) }
            val colors = KameleonCardDefaults.cardColors(style.backgroundColor, style.contentColor)
            Triple(elevation, border, colors)
        }

        // Outline is matched as a single object rather than by type, and it resolves to the same
        // triple as Base.SolidWithBorder.
        ContainerStyle.Outline -> Triple(KameleonCardDefaults.noElevation, KameleonCardDefaults.defaultBorder, KameleonCardDefaults.defaultCardColors)
    }
    // Rectangle gives sharp corners, and Rounded takes the corner shape from the card defaults.
    val cardShape = when (shape) {
        ShapeType.Rectangle -> RectangleShape
        ShapeType.Rounded -> KameleonCardDefaults.shape
    }

    when {
        // With no click handler, the non-clickable Card is used, so enabled and interactionSource
        // have no effect on it.
        onClick == null ->
            Card(
                modifier = modifier,
                colors = colors,
                shape = cardShape,
                elevation = elevation,
                border = border,
                content = content
            )
        else ->
            Card(
                modifier = modifier,
                onClick = onClick,
                colors = colors,
                shape = cardShape,
                elevation = elevation,
                border = border,
                enabled = enabled,
                interactionSource = interactionSource,
                content = content
            )
    }
}

/**
 * Wraps a single card at a fixed 160 by 160 dp, with medium-gap padding around its text, so the
 * variants can be compared at the same size.
 */
@Composable
private fun KameleonCardPreview(
    modifier: Modifier = Modifier,
    shape: ShapeType = ShapeType.Rounded,
    variant: ContainerStyle,
    text: String
) {
    KameleonCard(
        modifier = modifier.size(160.dp),
        style = variant,
        shape = shape
    ) {
        KameleonText(
            modifier = Modifier.padding(KameleonTheme.gap.medium),
            text = text
        )
    }
}

/**
 * Lays out five cards for one shape in a row, spaced 16 dp apart. Only the Solid card sits on a
 * padded Surface with the alternate app surface color behind it.
 */
@Composable
private fun KameleonCardsPreview(shape: ShapeType = ShapeType.Rounded) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Surface(color = KameleonTheme.colorScheme.elevationAppSurfaceAlt) {
            Column(
                modifier = Modifier.padding(KameleonTheme.gap.medium)
            ) {
                KameleonCardPreview(
                    shape = shape,
                    variant = ContainerStyle.Base.Solid,
                    text = "Solid ${shape.name} Card"
                )
            }
        }
        Spacer(modifier = Modifier.size(16.dp))
        KameleonCardPreview(
            shape = shape,
            variant = ContainerStyle.Outline,
            text = "Outlined ${shape.name} Card"
        )
        Spacer(modifier = Modifier.size(16.dp))
        KameleonCardPreview(
            shape = shape,
            variant = ContainerStyle.Base.SolidWithBorder,
            text = "Solid with Border ${shape.name}",
        )
        Spacer(modifier = Modifier.size(16.dp))
        KameleonCardPreview(
            shape = shape,
            variant = ContainerStyle.Base.Inline,
            text = "Inline ${shape.name}",
        )
        Spacer(modifier = Modifier.size(16.dp))
        // The Custom elevation depends on the shape, so Rounded gets level2 and Rectangle gets
        // level0. It sets all four Custom fields, including a border color.
        KameleonCardPreview(
            shape = shape,
            variant = ContainerStyle.Custom(
                backgroundColor = KameleonTheme.colorScheme.backgroundAltAccent,
                contentColor = KameleonTheme.colorScheme.backgroundAltAccentContent,
                borderColor = KameleonTheme.colorScheme.borderError,
                elevation = if (shape.isRounded) KameleonTheme.elevations.level2 else KameleonTheme.elevations.level0
            ),
            text = "Inline ${shape.name}",
        )
    }

}

/**
 * The preview entry point shares its name with the helper above, and Kotlin tells them apart by
 * their parameters. It runs the shared layout inside KameleonThemePreview for the theme it is
 * given.
 */
@KameleonPreviews.KameleonThemePreview
@Composable
private fun KameleonCardPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        KameleonCardsPreviewLayout()
    }
}

/**
 * Marked internal, so other code in the same module can reuse this layout.
 */
@Composable
internal fun KameleonCardsPreviewLayout() {
    // Padding is applied before the background, so the highlight color fills only the area inside
    // the medium gap.
    Column(
        modifier = Modifier
            .padding(KameleonTheme.gap.medium)
            .background(KameleonTheme.colorScheme.elevationAppSurfaceHighlight),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        KameleonText(
            text = "Rounded",
            style = KameleonTheme.typography.headerMedium,
            color = KameleonTheme.contentColor,
            modifier = Modifier
                .padding(vertical = KameleonTheme.gap.medium)
                .align(Alignment.Start)
        )

        // The Rounded row comes first, under its own left-aligned heading.
        KameleonCardsPreview(shape = ShapeType.Rounded)

        KameleonText(
            text = "Rectangle",
            style = KameleonTheme.typography.headerMedium,
            color = KameleonTheme.contentColor,
            modifier = Modifier
                .padding(vertical = KameleonTheme.gap.medium)
                .align(Alignment.Start)
        )

        // The Rectangle row repeats the same five variants with square corners.
        KameleonCardsPreview(shape = ShapeType.Rectangle)
    }
}

/*
 * Defines the Kameleon button composable and a preview gallery that renders every variant.
 * KameleonButton resolves its colors, border, text style and content padding from the chosen
 * KameleonButtonVariant, then hands layout to ButtonContent, or to GradientButtonContent when an
 * enabled Progress solid button needs a brush background. ButtonContent places an optional icon
 * before or after the label, based on IconAlignment. The preview side builds KameleonButtonConfig
 * lists from buildVariantStyleList and lays them out in a six-column lazy grid, with a full-width
 * header for each section.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import icons.AppIcons

/**
 * Wrapped in rememberUpdatedState and read through delegation, so each recomposition reads the
 * latest style. A Transparent text variant uses its own textStyle and falls back to the theme text
 * style when that is null. Every other variant uses the shared button default.
 */
@Composable
private fun textStyle(variant: KameleonButtonVariant) =
    rememberUpdatedState(
        if (variant is KameleonButtonVariant.Text.Transparent) variant.textStyle ?: KameleonTheme.textStyle
        else KameleonButtonDefaults.textStyle
    )

/**
 * Builds a preview caption from the variant kind plus, for solid variants only, its style.
 */
@Composable
private fun toLabel(variant: KameleonButtonVariant): String {
    val layoutDirection = LocalLayoutDirection.current
    // The second segment is the style's string form for Solid and empty otherwise. For example,
    // Solid(style = Action) yields "Solid Action", while Outline yields "Outline" followed only by
    // the separating space.
    val label = "${
        when (variant) {
            is KameleonButtonVariant.Solid -> "Solid"
            KameleonButtonVariant.Outline -> "Outline"
            is KameleonButtonVariant.Text -> "Text"
        }
    } ${
        when (variant) {
            is KameleonButtonVariant.Solid -> variant.style
            KameleonButtonVariant.Outline,
            is KameleonButtonVariant.Text,
                -> ""
        }
    }"
    // Both layout directions use the same label order
    return if (layoutDirection == LayoutDirection.Ltr) label else label
}

/**
 * Each of the four sections maps a fresh buildVariantStyleList to configs that differ in exactly
 * one setting: default, icon at the end, stretched, or disabled. All configs use the search icon,
 * so only that one setting changes between rows.
 */
@Composable
internal fun ButtonPreviewLayout() {
    val buttonsDefault = buildVariantStyleList().map {
        KameleonButtonConfig(
            text = toLabel(it),
            iconPainter = AppIcons.Common.search,
            variant = it,
        )
    }
    val buttonsIconRight = buildVariantStyleList().map {
        KameleonButtonConfig(
            text = toLabel(it),
            iconPainter = AppIcons.Common.search,
            iconAlignment = IconAlignment.End,
            variant = it,
        )
    }
    val buttonsStretched = buildVariantStyleList().map {
        KameleonButtonConfig(
            text = toLabel(it),
            iconPainter = AppIcons.Common.search,
            stretched = true,
            variant = it,
        )
    }
    val buttonsDisabled = buildVariantStyleList().map {
        KameleonButtonConfig(
            text = toLabel(it),
            iconPainter = AppIcons.Common.search,
            enabled = false,
            variant = it,
        )
    }
    Column {
        // Six fixed columns match the six variants from buildVariantStyleList and the six-column
        // header span, so each header is followed by exactly one row of buttons.
        LazyVerticalGrid(
            modifier = Modifier
                .padding(16.dp),
            columns = GridCells.Fixed(6),
            contentPadding = PaddingValues(0.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Order matters here because grid items are emitted in call order: each header must
            // come directly before its button list.
            buttonsHeader("Default")
            buttons(buttonsDefault)
            buttonsHeader("Icon End")
            buttons(buttonsIconRight)
            buttonsHeader("Stretched")
            buttons(buttonsStretched)
            buttonsHeader("Disabled")
            buttons(buttonsDisabled)
        }

        // The custom buttons sit below the grid, outside it, so they take the Column's layout
        // rather than grid cells.
        ButtonHeaderText(modifier = Modifier.padding(start = 16.dp), text = "Custom")
        val painter = AppIcons.Common.search
        // Passing the default text style explicitly shows a Transparent button that still uses the
        // regular button style, instead of the theme text style that a null textStyle would
        // select.
        KameleonButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = {},
            text = "Text Transparent",
            iconPainter = painter,
            variant = KameleonButtonVariant.Text.Transparent(textStyle = KameleonButtonDefaults.textStyle),
        )
        // No arguments means textStyle is null (theme text style), no icon, and the variant's own
        // default contentPadding.
        KameleonButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = {},
            text = "Text Link",
            variant = KameleonButtonVariant.Text.Transparent(),
        )
    }
}

/**
 * Renders the gallery inside KameleonThemePreview for the supplied PreviewTheme.
 */
@KameleonPreviews
@Composable
private fun KameleonButtonsPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        ButtonPreviewLayout()
    }
}

/**
 * Every ButtonVariant entry gets a solid variant, followed by outline and plain text. The exhaustive
 * style switch below lists four entries, so this yields 4 + 2 = 6 variants, exactly one row of the
 * 6-column grid per section.
 */
private fun buildVariantStyleList(): List<KameleonButtonVariant> =
    ButtonVariant.entries.map { style ->
        KameleonButtonVariant.Solid(style = style)
    } + listOf(
        KameleonButtonVariant.Outline,
        KameleonButtonVariant.Text.Default,
    )

/**
 * Emits one grid cell per config and maps the stretched flag onto fillMaxWidth. Clicks do nothing
 * because this is preview only.
 */
private fun LazyGridScope.buttons(buttons: List<KameleonButtonConfig>) {
    items(buttons) { config ->
        KameleonButton(
            modifier = Modifier,
            onClick = {},
            text = config.text,
            iconPainter = config.iconPainter,
            iconAlignment = config.iconAlignment,
            fillMaxWidth = config.stretched,
            enabled = config.enabled,
            variant = config.variant,
        )
    }
}

/**
 * Returns a State holding a Pair of the ButtonColors for Button's colors parameter and the border.
 * Solid colors follow the style, with one default-colors function per ButtonVariant entry, and
 * share the default border. Only Outline switches its border on enabled. Text variants pick plain
 * or transparent colors but always use the text-button border.
 */
@Composable
private fun colorsAndBorder(variant: KameleonButtonVariant, enabled: Boolean) =
    rememberUpdatedState(
        when (variant) {
            is KameleonButtonVariant.Solid -> Pair(
                when (variant.style) {
                    ButtonVariant.Base -> KameleonButtonDefaults.buttonSolidBaseColors()
                    ButtonVariant.Progress -> KameleonButtonDefaults.buttonSolidProgressColors()
                    ButtonVariant.Action -> KameleonButtonDefaults.buttonSolidActionColors()
                    ButtonVariant.Negative -> KameleonButtonDefaults.buttonSolidNegativeColors()
                },
                KameleonButtonDefaults.defaultButtonBorder,
            )

            KameleonButtonVariant.Outline ->
                Pair(
                    KameleonButtonDefaults.buttonOutlineColors(),
                    when {
                        enabled -> KameleonButtonDefaults.outlinedButtonBorder
                        else -> KameleonButtonDefaults.outlinedDisabledButtonBorder
                    },
                )

            is KameleonButtonVariant.Text ->
                Pair(
                    when (variant) {
                        KameleonButtonVariant.Text.Default -> KameleonButtonDefaults.buttonTextColors()
                        is KameleonButtonVariant.Text.Transparent,
                            -> KameleonButtonDefaults.buttonTextTransparentColors()
                    },
                    KameleonButtonDefaults.textButtonBorder,
                )
        }
    )

/**
 * Branch order decides the padding. A Transparent text variant always keeps its own padding; the
 * gradient case gets none, because GradientButtonContent re-applies the default padding inside its
 * brush box. For example, enabled Solid Progress gives noContentPadding, while disabled Solid
 * Progress gives the default contentPadding.
 */
@Composable
private fun getContentPadding(variant: KameleonButtonVariant, isGradient: Boolean) =
    when {
        variant is KameleonButtonVariant.Text.Transparent -> variant.contentPadding
        isGradient -> KameleonButtonDefaults.noContentPadding
        else -> KameleonButtonDefaults.contentPadding
    }

/**
 * Public entry point. The variant defaults to Solid.Base, and interactionSource is remembered per
 * call site when the caller does not pass one.
 */
@Composable
fun KameleonButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    iconPainter: Painter? = null,
    iconAlignment: IconAlignment = IconAlignment.Start,
    fillMaxWidth: Boolean = false,
    enabled: Boolean = true,
    variant: KameleonButtonVariant = KameleonButtonVariant.Solid.Base,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The first component is the ButtonColors passed to colors, despite its name. Destructuring
    // reads the current Pair once per recomposition.
    val buttonColorsAndBorder by colorsAndBorder(variant, enabled)
    val (contentColor, border) = buttonColorsAndBorder
    // The enabled Progress style is drawn with the gradient background
    val isGradient = variant is KameleonButtonVariant.Solid && variant.style == ButtonVariant.Progress && enabled
    val buttonTextStyle by textStyle(variant)
    // The width choice is applied before the caller's modifier, and the minimum height comes
    // first, so the caller's modifier follows both.
    val rawModifier = if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier.wrapContentWidth()
    val contentPadding = getContentPadding(variant, isGradient)
    Button(
        modifier = Modifier
            .heightIn(
                min = KameleonButtonDefaults.minHeight,
            )
            .then(rawModifier)
            .then(modifier),
        onClick = onClick,
        shape = KameleonButtonDefaults.shape,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = contentColor,
        elevation = KameleonButtonDefaults.buttonElevation(),
        border = border,
        contentPadding = contentPadding,
        content = {
            ProvideTextStyle(buttonTextStyle) {
                // Only the gradient path receives fillMaxWidth, so that its inner brush box can
                // stretch along with the button.
                if (isGradient) {
                    GradientButtonContent(
                        text = text,
                        fillMaxWidth = fillMaxWidth,
                        iconPainter = iconPainter,
                        iconAlignment = iconAlignment,
                    )
                } else {
                    ButtonContent(
                        text = text,
                        iconPainter = iconPainter,
                        iconAlignment = iconAlignment,
                    )
                }
            }
        },
    )
}

/**
 * Paints the progress brush behind the label on its own Box. Because KameleonButton gives the
 * Button no content padding in this case, the brush covers the whole content area, and the usual
 * padding is applied inside it.
 */
@Composable
internal fun GradientButtonContent(
    text: String,
    fillMaxWidth: Boolean = false,
    iconPainter: Painter? = null,
    iconAlignment: IconAlignment = IconAlignment.Start,
) {
    // The minimum size keeps the gradient box at least the button's default width and height, even
    // for short labels. The background is applied before the padding, so the brush also fills the
    // padded edge.
    Box(
        modifier = Modifier
            .defaultMinSize(
                minWidth = KameleonButtonDefaults.minWidth,
                minHeight = KameleonButtonDefaults.minHeight,
            )
            .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier)
            .background(
                brush = KameleonTheme.colorScheme.backgroundProgressDefault,
            )
            .padding(KameleonButtonDefaults.contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ButtonContent(
                text = text,
                iconPainter = iconPainter,
                iconAlignment = iconAlignment,
            )
        }
    }
}

/**
 * contentColor defaults to the theme content color. The callers here never pass it, so the icon
 * tint and the text color always follow the surrounding theme content color.
 */
@Composable
private fun ButtonContent(
    text: String,
    contentColor: Color = KameleonTheme.contentColor,
    iconPainter: Painter?,
    iconAlignment: IconAlignment,
) {
    // With IconAlignment.Start the icon comes first, sized by the button default icon size,
    // followed by a very small spacer. A null painter shows the text alone.
    if (iconPainter != null && iconAlignment == IconAlignment.Start) {
        KameleonIcon(
            painter = iconPainter,
            tint = contentColor,
            modifier = Modifier.size(KameleonButtonDefaults.iconSize),
        )
        KameleonHorizontalSpacer(spacingSize = SpacingSize.VerySmall)
    }
    KameleonText(
        text = text,
        style = KameleonTheme.textStyle,
        color = contentColor,
    )
    // With IconAlignment.End the spacer precedes the icon. This icon is sized from the theme's
    // base icon size, not the button default.
    if (iconPainter != null && iconAlignment == IconAlignment.End) {
        KameleonHorizontalSpacer(spacingSize = SpacingSize.VerySmall)
        KameleonIcon(
            painter = iconPainter,
            tint = contentColor,
            modifier = Modifier.size(KameleonTheme.iconSizes.base),
        )
    }
}

/**
 * Spans all six grid columns so each header takes a full row above its section.
 */
private fun LazyGridScope.buttonsHeader(
    text: String,
) = item(span = { GridItemSpan(6) }) {
    ButtonHeaderText(text = text)
}

/**
 * The caller's modifier comes first, and medium vertical padding is then added after it.
 */
@Composable
private fun ButtonHeaderText(
    modifier: Modifier = Modifier,
    text: String,
) {
    KameleonText(
        modifier = modifier.padding(vertical = KameleonTheme.gap.medium),
        text = text,
        style = KameleonTheme.typography.headerMedium,
        color = KameleonTheme.contentColor,
    )
}

/*
 * Draws icon-only buttons in the Kameleon theme and lays out a grid showing every variant.
 * KameleonIconButton picks one of three private builders from the BorderStyle variant. Each
 * builder wraps a Material3 icon button and takes its colors, shape and border from
 * KameleonIconButtonDefaults. All builders size the button through toButtonSize and draw the icon
 * through KameleonIconButtonContent, which uses toIconSize, so the button and its icon get their
 * dimensions from separate default values. IconButtonPreviewLayout copies one list of three sample
 * items for each variant and places header cells and buttons into a four-column grid.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.rememberInteractionSource
import icons.kameleon.KameleonIcons

@Composable
fun KameleonIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter,
    size: BadgeSize = BadgeSize.Small,
    variant: BorderStyle = BorderStyle.Solid.Base,
    enabled: Boolean = true,
    contentDescription: String? = null,
    interactionSource: MutableInteractionSource = rememberInteractionSource()
) {
    // Solid and Text are matched with is because they carry extra data, which is passed on as
    // variant.style and variant.transparentBackground. Outline is matched by equality as a single
    // value with no data, so its builder gets no style argument.
    when (variant) {
        is BorderStyle.Solid -> KameleonSolidIconButton(
            onClick,
            modifier,
            painter,
            variant.style,
            size,
            enabled,
            contentDescription,
            interactionSource
        )
        BorderStyle.Outline -> KameleonOutlineIconButton(
            onClick,
            modifier,
            painter,
            size,
            enabled,
            contentDescription,
            interactionSource
        )
        is BorderStyle.Text -> KameleonTextIconButton(
            onClick,
            modifier,
            painter,
            variant.transparentBackground,
            size,
            enabled,
            contentDescription,
            interactionSource
        )
    }
}

@Composable
private fun KameleonSolidIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter,
    style: SolidStyle = SolidStyle.Base,
    size: BadgeSize = BadgeSize.Small,
    enabled: Boolean = true,
    contentDescription: String? = null,
    interactionSource: MutableInteractionSource = rememberInteractionSource()
) {
    // Enabled navigation buttons draw a gradient behind the icon
    val showGradient = style == SolidStyle.Navigation && enabled
    // Each SolidStyle maps to its own color set from the defaults; adding a SolidStyle value needs
    // a new branch here.
    val colors = when (style) {
        SolidStyle.Base -> KameleonIconButtonDefaults.buttonSolidBaseColors()
        SolidStyle.Action -> KameleonIconButtonDefaults.buttonSolidActionColors()
        SolidStyle.Navigation -> KameleonIconButtonDefaults.buttonSolidNavigationColors()
        SolidStyle.Surface -> KameleonIconButtonDefaults.buttonSolidSurfaceColors()
    }
    // The fixed size comes before the caller's modifier. A size the caller sets is therefore
    // measured inside constraints this button has already fixed and cannot enlarge it.
    // wrapContentSize lets the button keep its own size when the parent forces larger bounds.
    FilledIconButton(
        onClick = onClick,
        modifier = Modifier.wrapContentSize().size(size.toButtonSize()).then(modifier),
        enabled = enabled,
        shape = KameleonIconButtonDefaults.filledShape,
        colors = colors,
        interactionSource = interactionSource
    ) {
        // With style Navigation but enabled false, showGradient is false, so the plain content is
        // drawn over the disabled colors from buttonSolidNavigationColors.
        if (showGradient) {
            GradientIconButtonContent(painter, size, contentDescription)
        } else {
            KameleonIconButtonContent(painter, size, contentDescription)
        }
    }
}

@Composable
private fun KameleonOutlineIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter,
    size: BadgeSize = BadgeSize.Small,
    enabled: Boolean = true,
    contentDescription: String? = null,
    interactionSource: MutableInteractionSource = rememberInteractionSource()
) {
    // Only the border changes with enabled here; the colors come from buttonOutlineColors in both
    // states, so disabled styling is handled inside that color set.
    val border = if (enabled) {
        KameleonIconButtonDefaults.outlinedButtonBorder
    } else {
        KameleonIconButtonDefaults.outlinedDisabledButtonBorder
    }
    OutlinedIconButton(
        onClick = onClick,
        modifier = Modifier.wrapContentSize().size(size.toButtonSize()).then(modifier),
        enabled = enabled,
        shape = KameleonIconButtonDefaults.outlinedShape,
        colors = KameleonIconButtonDefaults.buttonOutlineColors(),
        border = border,
        interactionSource = interactionSource
    ) {
        KameleonIconButtonContent(painter, size, contentDescription)
    }
}

@Composable
private fun KameleonTextIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter,
    transparentBackground: Boolean = false,
    size: BadgeSize = BadgeSize.Small,
    enabled: Boolean = true,
    contentDescription: String? = null,
    interactionSource: MutableInteractionSource = rememberInteractionSource()
) {
    // transparentBackground is the only thing that picks a color set; shape and container are the
    // same filled ones the solid builder uses.
    val colors = if (transparentBackground) {
        KameleonIconButtonDefaults.buttonTextTransparentColors()
    } else {
        KameleonIconButtonDefaults.buttonTextColors()
    }
    FilledIconButton(
        onClick = onClick,
        modifier = Modifier.wrapContentSize().size(size.toButtonSize()).then(modifier),
        enabled = enabled,
        shape = KameleonIconButtonDefaults.filledShape,
        colors = colors,
        interactionSource = interactionSource
    ) {
        KameleonIconButtonContent(painter, size, contentDescription)
    }
}

/**
 * Places the navigation gradient behind the icon for enabled Navigation buttons.
 */
@Composable
private fun GradientIconButtonContent(
    painter: Painter,
    size: BadgeSize = BadgeSize.Small,
    contentDescription: String? = null
) {
    // fillMaxSize makes the gradient cover the whole content area of the button instead of just
    // the icon's bounds, and contentAlignment keeps the icon centred on top of it.
    Box(
        modifier = Modifier
            .background(brush = KameleonTheme.colorScheme.backgroundNavDefault)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        KameleonIconButtonContent(painter, size, contentDescription)
    }
}

/**
 * Shared by all three builders, so the icon's size and contentDescription are handled the same way
 * for every variant.
 */
@Composable
private fun KameleonIconButtonContent(
    painter: Painter,
    size: BadgeSize = BadgeSize.Small,
    contentDescription: String? = null
) {
    KameleonIcon(
        painter,
        Modifier.size(size.toIconSize()),
        contentDescription = contentDescription
    )
}

/**
 * Gives the outer button dimension for each BadgeSize; toIconSize below gives the smaller
 * dimension of the icon inside it.
 */
private fun BadgeSize.toButtonSize(): Dp = when (this) {
    BadgeSize.Tiny -> KameleonIconButtonDefaults.tinySize
    BadgeSize.Small -> KameleonIconButtonDefaults.smallSize
    BadgeSize.Large -> KameleonIconButtonDefaults.largeSize
}

private fun BadgeSize.toIconSize(): Dp = when (this) {
    BadgeSize.Tiny -> KameleonIconButtonDefaults.tinyIconSize
    BadgeSize.Small -> KameleonIconButtonDefaults.smallIconSize
    BadgeSize.Large -> KameleonIconButtonDefaults.largeIconSize
}

@Composable
private fun KameleonButtonsPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        IconButtonPreviewLayout()
    }
}

/**
 * The grid has four columns: a label cell, then the three sample buttons. The base list therefore
 * has to keep exactly three items, or the rows after it shift out of line with the
 * Variant/Small/Large/Disabled header.
 */
@Composable
internal fun IconButtonPreviewLayout() {
    val size = BadgeSize.Small
    // The third item is a Large button with enabled false, which fills the Disabled column; only
    // size and enabled differ between the three items.
    val buttons = listOf(
        IconButtonPreviewItem(
            painter = KameleonIcons.search,
            size = size
        ),
        IconButtonPreviewItem(
            painter = KameleonIcons.search,
            size = BadgeSize.Large
        ),
        IconButtonPreviewItem(
            painter = KameleonIcons.search,
            size = BadgeSize.Large,
            enabled = false
        )
    )

    // copy keeps painter, size and enabled and replaces only the variant, so every row shows the
    // same small, large and disabled trio.
    val buttonsSolidDefault = buttons.map { it.copy(variant = BorderStyle.Solid.Base) }

    val buttonsSolidAction = buttons.map { it.copy(variant = BorderStyle.Solid.Action) }

    val buttonsSolidNavigation = buttons.map { it.copy(variant = BorderStyle.Solid.Navigation) }

    val buttonsSolidSurface = buttons.map { it.copy(variant = BorderStyle.Solid.Surface) }

    val buttonsOutline = buttons.map { it.copy(variant = BorderStyle.Outline) }

    val buttonsText = buttons.map { it.copy(variant = BorderStyle.Text.Base) }

    // With one header row and six variant rows, the grid has 7 rows of 4 cells, 28 cells in all.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        verticalArrangement = Arrangement.spacedBy(KameleonTheme.gap.medium)
    ) {
        item { PreviewHeaderText(text = "Variant") }
        item { PreviewHeaderText(text = "Small") }
        item { PreviewHeaderText(text = "Large") }
        item { PreviewHeaderText(text = "Disabled") }
        item { PreviewHeaderText(text = "Solid Default") }
        items(buttonsSolidDefault) {
            PreviewIconButton(it)
        }
        item { PreviewHeaderText(text = "Solid Action") }
        items(buttonsSolidAction) {
            PreviewIconButton(it)
        }
        item { PreviewHeaderText(text = "Solid Navigation") }
        items(buttonsSolidNavigation) {
            PreviewIconButton(it)
        }
        item { PreviewHeaderText(text = "Solid Surface") }
        items(buttonsSolidSurface) {
            PreviewIconButton(it)
        }
        item { PreviewHeaderText(text = "Outline") }
        items(buttonsOutline) {
            PreviewIconButton(it)
        }
        item { PreviewHeaderText(text = "Text") }
        items(buttonsText) {
            PreviewIconButton(it)
        }
    }
}

@Composable
private fun PreviewIconButton(item: IconButtonPreviewItem) {
    // onClick does nothing and no contentDescription is passed, so the previewed buttons use the
    // null default.
    KameleonIconButton(
        onClick = {},
        painter = item.painter,
        size = item.size,
        variant = item.variant,
        enabled = item.enabled
    )
}

@Composable
private fun PreviewHeaderText(text: String) {
    // The Box centres the label in its grid cell so it lines up with the buttons in the same row.
    Box(contentAlignment = Alignment.Center) {
        KameleonText(
            text = text,
            modifier = Modifier.padding(vertical = KameleonTheme.gap.medium),
            color = KameleonTheme.colorScheme.elevationAppContent,
            textAlign = TextAlign.Center,
            style = KameleonTheme.typography.headerMedium
        )
    }
}

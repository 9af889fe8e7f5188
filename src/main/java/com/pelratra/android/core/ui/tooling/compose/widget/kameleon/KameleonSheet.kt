/*
 * Builds the inner layouts of Kameleon bottom sheets: a titled body with buttons, a centered body
 * with a close icon, and an info body with a single button, each with a preview. The public helper
 * rows at the end lay out the title, the close icon and the button pair for these bodies. The
 * titled and info bodies pad a Column themselves, put the caller's content in it and end with
 * SheetButtonsRow. The centered body pads nothing and passes PaddingValues to its content instead.
 * No state is kept; each layout is built from its parameters and KameleonTheme values.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import icons.kameleon.KameleonIcons

/**
 * Stacks the title row, a medium spacer, the caller's content and the button row, in that order.
 * Because title is non-null, SheetTitleRow always draws the title here.
 */
@Composable
fun KameleonBottomSheetContent(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    positiveButton: BottomSheetButton? = null,
    negativeButton: BottomSheetButton? = null,
    action: BottomSheetButton? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The fixed padding comes first and the caller's modifier follows through then. So any
    // padding, size or background the caller passes applies inside the side, small bottom and
    // large top gaps.
    Column(
        modifier = Modifier
            .padding(horizontal = KameleonSheetDefaults.paddingSides)
            .padding(bottom = KameleonTheme.gap.small)
            .padding(top = KameleonTheme.gap.large)
            .then(modifier)
    ) {
        SheetTitleRow(
            subtitle = subtitle,
            title = title,
            action = action
        )
        KameleonVerticalSpacer(SpacingSize.Medium)
        content()
        // The positive button's own variant wins; otherwise the progress style is used
        val styleVariant = positiveButton?.variant ?: KameleonButtonVariant.Solid.Progress
        // If both buttons are null, the row is still laid out and takes up its small top padding
        // as empty height. When positiveButton is null, the Progress fallback is passed but never
        // drawn.
        SheetButtonsRow(
            positiveButton = positiveButton,
            negativeButton = negativeButton,
            positiveStyleVariant = styleVariant,
            verticalPadding = KameleonTheme.gap.small
        )
    }
}

/**
 * Shows a one-line title, two text lines and a Cancel/Button pair under the given PreviewTheme.
 */
@Composable
private fun KameleonBottomSheetContentPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        KameleonBottomSheetContent(
            title = "Title",
            content = {
                KameleonText("The opposite is true.")
                KameleonVerticalSpacer(SpacingSize.Medium)
                KameleonText("If people could no longer hide their true feelings they could no longer socialize")
            },
            positiveButton = BottomSheetButton(
                text = "Button",
                variant = KameleonButtonVariant.Solid.Progress,
                onClick = {}
            ),
            negativeButton = BottomSheetButton(
                text = "Cancel",
                variant = KameleonButtonVariant.Text.Default,
                onClick = {}
            )
        )
    }
}

/**
 * The Column has no padding, so the title row spans the full sheet width. The content gets the
 * side padding and a medium vertical gap as PaddingValues and must apply them itself.
 */
@Composable
fun KameleonCenteredBottomSheetContent(
    modifier: Modifier = Modifier,
    title: String,
    onDismissClick: () -> Unit,
    content: @Composable ColumnScope.(PaddingValues) -> Unit
) {
    Column(
        modifier = Modifier.then(modifier)
    ) {
        SheetCenteredTitleRow(
            title = title,
            onDismissClick = onDismissClick
        )
        val verticalPadding = KameleonTheme.gap.medium
        // Content that ignores these values draws flush against the sheet edges, which lets it run
        // full-bleed items if it needs to.
        content(PaddingValues(horizontal = KameleonSheetDefaults.paddingSides, vertical = verticalPadding))
    }
}

/**
 * Shows content applying the supplied PaddingValues through Modifier.padding.
 */
@Composable
private fun KameleonCenteredBottomSheetContentPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        KameleonCenteredBottomSheetContent(
            title = "Title",
            onDismissClick = {},
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                ) {
                    KameleonText("The logic of the situation.")
                }
            }
        )
    }
}

/**
 * Has no title row. paddingSides is applied on all four sides, then the caller's modifier, and a
 * single optional button is drawn below the content with a medium top gap.
 */
@Composable
fun KameleonInfoBottomSheetContent(
    modifier: Modifier = Modifier,
    button: BottomSheetButton? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .padding(KameleonSheetDefaults.paddingSides)
            .then(modifier)
    ) {
        content()
        // Same fallback as the titled body: the button's own variant, otherwise Progress.
        val styleVariant = button?.variant ?: KameleonButtonVariant.Solid.Progress
        SheetButtonsRow(
            positiveButton = button,
            positiveStyleVariant = styleVariant,
            verticalPadding = KameleonTheme.gap.medium
        )
    }
}

@Composable
private fun KameleonInfoBottomSheetContentPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        KameleonInfoBottomSheetContent(
            button = BottomSheetButton(
                text = "Button",
                variant = KameleonButtonVariant.Solid.Progress,
                onClick = {}
            ),
            content = {
                KameleonText("If you tell the truth often enough you are bound to be caught sooner or later.")
            }
        )
    }
}

/**
 * Each button that is present gets weight(1f), so two buttons split the width equally and a lone
 * button fills it. The negative button always comes first. Both buttons are always enabled, and
 * each click forwards to the button's own onClick.
 */
@Composable
fun SheetButtonsRow(
    modifier: Modifier = Modifier,
    positiveButton: BottomSheetButton? = null,
    negativeButton: BottomSheetButton? = null,
    positiveStyleVariant: KameleonButtonVariant,
    verticalPadding: Dp
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = verticalPadding),
        horizontalArrangement = Arrangement.Center
    ) {
        // The negative button always uses the tertiary style
        if (negativeButton != null) {
            KameleonButton(
                modifier = Modifier.weight(1f),
                onClick = { negativeButton.onClick() },
                text = negativeButton.text,
                enabled = true,
                variant = KameleonButtonVariant.Text.Default
            )
        }
        // The spacer is added only between two buttons, so a single button is not pushed
        // off-center.
        if (negativeButton != null && positiveButton != null) {
            KameleonSpacer(SpacingSize.Medium)
        }
        if (positiveButton != null) {
            KameleonButton(
                modifier = Modifier.weight(1f),
                onClick = { positiveButton.onClick() },
                text = positiveButton.text,
                enabled = true,
                variant = positiveStyleVariant
            )
        }
    }
}

/**
 * Puts a tiny transparent close icon at the start and gives the title the remaining width through
 * weight(1f). The title is limited to one line.
 */
@Composable
fun SheetCenteredTitleRow(
    modifier: Modifier = Modifier,
    title: String,
    onDismissClick: () -> Unit,
) {
    val gap = KameleonTheme.gap
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = gap.verySmall, vertical = gap.tiny),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The close icon's accessibility label is read from string resources, so it follows the
        // device language.
        val closeDescription = stringResource(R.string.KAMELEON_SHEET_CLOSE_CONTENT_DESCRIPTION)
        KameleonIconButton(
            onClick = onDismissClick,
            painter = KameleonIcons.Common.close,
            size = BadgeSize.Tiny,
            variant = BorderStyle.Text.Transparent,
            contentDescription = closeDescription
        )
        // End padding balances the close button so the title stays centered
        val textStyle = KameleonSheetDefaults.defaultCenteredTitleStyle
        KameleonText(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(end = ButtonStyle.SmallSize),
            color = KameleonTheme.contentColor,
            textAlign = TextAlign.Center,
            style = textStyle,
            maxLines = 1
        )
    }
}

/**
 * Puts the subtitle (one line, neutral color) above the title (up to two lines) in a column
 * weighted to take the free width. The optional action sits at its natural width at the end. A
 * null subtitle or title is simply skipped, with no space kept for it.
 */
@Composable
fun SheetTitleRow(
    subtitle: String?,
    title: String?,
    action: BottomSheetButton?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            if (subtitle != null) {
                val textStyle = KameleonSheetDefaults.defaultLabelStyle
                KameleonText(
                    text = subtitle,
                    color = KameleonTheme.colorScheme.foregroundNeutralDefault,
                    style = textStyle,
                    maxLines = 1
                )
            }
            if (title != null) {
                val textStyle = KameleonSheetDefaults.defaultTitleStyle
                KameleonText(
                    text = title,
                    color = KameleonTheme.contentColor,
                    style = textStyle,
                    maxLines = 2
                )
            }
        }
        // Drawn only when an action is given. Since the column takes up all the leftover width,
        // the action text ends up flush with the row's end.
        if (action != null) KameleonActionText(action.text, action.onClick)
    }
}

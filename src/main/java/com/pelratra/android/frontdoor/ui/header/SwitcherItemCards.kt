/*
 * Draws one tappable vertical for the front door switcher: a shadowed icon button above a centred
 * label of up to two lines. The border style shows whether the card is selected. The caller owns
 * the selected flag and the horizontal padding and receives taps through onClick, and the card
 * itself holds no state. A preview places the first three verticals in a lazy row with alternating
 * selection.
 */
package com.pelratra.android.frontdoor.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BadgeSize
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BorderStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIconButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIconButtonDefaults
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonVerticalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize
import com.pelratra.android.frontdoor.FrontDoorVertical

@Composable
internal fun SwitcherItemCard(
    searchVertical: FrontDoorVertical,
    selected: Boolean,
    padding: Dp,
    onClick: () -> Unit,
) {
    // Selected cards get the navigation border and all others get the surface border, and this is
    // the only visual change selection makes in this card.
    val borderStyle = if (selected) {
        BorderStyle.Solid.Navigation
    } else {
        BorderStyle.Solid.Surface
    }

    // Both children are centred horizontally, so a label narrower than the padded icon box sits
    // under the middle of the icon. With 8dp padding the box is the icon size plus 16dp wide,
    // while the label is capped at the icon size plus 8dp and wraps to at most two lines.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.padding(horizontal = padding)) {
            // The same string resource is used for the content description and the visible label,
            // so screen readers announce the text shown below the icon.
            KameleonIconButton(
                onClick = onClick,
                modifier = Modifier
                    .size(FrontDoorDimensions.Size)
                    .shadow(
                        elevation = FrontDoorDimensions.Elevation,
                        shape = KameleonIconButtonDefaults.filledShape,
                    ),
                painter = searchVertical.getIconPainter(),
                size = BadgeSize.Large,
                variant = borderStyle,
                contentDescription = stringResource(searchVertical.label),
            )
        }
        KameleonVerticalSpacer(SpacingSize.VerySmall)
        // the label is kept no wider than the icon plus its horizontal padding
        KameleonText(
            text = stringResource(searchVertical.label),
            modifier = Modifier.widthIn(max = FrontDoorDimensions.Size + padding),
            color = KameleonTheme.colorScheme.elevationAppContent,
            textAlign = TextAlign.Center,
            style = KameleonTheme.typography.bodySmall,
            maxLines = 2,
            softWrap = true,
        )
    }
}

@PreviewDarkAndLight
@Composable
fun SwitcherItemCardPreview() {
    KameleonThemePreview {
        LazyRow(
            contentPadding = PaddingValues(KameleonTheme.sizes.size),
            horizontalArrangement = Arrangement.Center,
        ) {
            // take(3) picks the first three enum entries, or fewer if the enum is shorter. index %
            // 2 == 0 is true for indices 0 and 2, so the outer two cards get the selected border
            // and the middle card does not.
            FrontDoorVertical.entries.take(3).forEachIndexed { index, vertical ->
                item {
                    SwitcherItemCard(
                        searchVertical = vertical,
                        selected = index % 2 == 0,
                        padding = KameleonTheme.sizes.size,
                        onClick = {},
                    )
                }
            }
        }
    }
}

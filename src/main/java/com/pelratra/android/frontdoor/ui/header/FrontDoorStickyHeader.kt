/*
 * Draws an elevated, rounded header bar with the search vertical's icon, an optional title, a
 * subtitle and a trailing chevron, and calls onClick when the card is tapped. Everything shown
 * comes from a FrontDoorStickyHeaderUiState, so the header changes only when a new state is passed
 * in; nothing is remembered here. The preview renders StickyHeaderPreviews.StickyHeaderPreview
 * inside KameleonThemePreview.
 */
package com.pelratra.android.frontdoor.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.ContainerStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonCard
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIcon
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.R
import icons.kameleon.KameleonIcons

@Composable
internal fun FrontDoorStickyHeader(state: FrontDoorStickyHeaderUiState, onClick: () -> Unit) {
    // The Surface supplies the rounded corners, background and level-two shadow, while its padding
    // insets the bar from the screen edges by the responsive amount and leaves a tiny gap beneath
    // it.
    Surface(
        modifier =
            Modifier.padding(horizontal = KameleonTheme.layout.responsivePadding)
                .padding(bottom = KameleonTheme.gap.tiny),
        shape = RoundedCornerShape(KameleonTheme.cornerRadius.medium),
        color = KameleonTheme.colorScheme.backgroundAltBase,
        shadowElevation = KameleonTheme.elevations.level2,
    ) {
        // The click handler sits on the card, so a tap anywhere in the row, icons included,
        // triggers onClick.
        KameleonCard(style = ContainerStyle.Base.Solid, onClick = onClick) {
            // With no title the row holds only one text line, so it gets the medium gap instead of
            // the small one and the single-line header gets more vertical padding.
            val verticalPadding =
                if (state.title == null) KameleonTheme.gap.medium else KameleonTheme.gap.small
            Row(
                modifier =
                    Modifier.padding(horizontal = KameleonTheme.gap.small, vertical = verticalPadding)
                        .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both the painter and the accessibility label come from the vertical, so they
                // change together whenever the vertical changes.
                KameleonIcon(
                    painter = state.searchVertical.getIconPainter(),
                    modifier = Modifier.size(KameleonTheme.iconSizes.small),
                    contentDescription = stringResource(state.searchVertical.label),
                    tint = KameleonTheme.colorScheme.foregroundInputPlaceholder,
                )
                // Weight 1f gives this column all the width left after the two fixed-size icons,
                // which keeps the chevron at the end; each text is capped at one line.
                Column(
                    modifier =
                        Modifier.padding(horizontal = KameleonTheme.gap.small).weight(weight = 1f),
                    verticalArrangement = Arrangement.Center,
                ) {
                    if (state.title != null) {
                        KameleonText(
                            text = state.title,
                            modifier = Modifier.fillMaxWidth(),
                            color = KameleonTheme.colorScheme.foregroundInputDefault,
                            style = KameleonTheme.typography.bodyMedium,
                            maxLines = 1,
                        )
                    }
                    // The subtitle is non-nullable and always shown.
                    KameleonText(
                        text = state.subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = KameleonTheme.colorScheme.foregroundNeutralDefault,
                        style = KameleonTheme.typography.labelMedium,
                        maxLines = 1,
                    )
                }
                // This chevron does not depend on state and is announced with the
                // expand-search-form string resource.
                KameleonIcon(
                    painter = KameleonIcons.Default.chevronDown,
                    modifier = Modifier.size(KameleonTheme.iconSizes.base),
                    contentDescription =
                        stringResource(R.string.ACCESSIBILITY_FRONT_DOOR_EXPAND_SEARCH_FORM),
                    tint = KameleonTheme.colorScheme.elevationOneContent,
                )
            }
        }
    }
}

@Preview
@Composable
fun FrontDoorStickyHeaderPreview() {
    KameleonThemePreview { StickyHeaderPreviews.StickyHeaderPreview() }
}

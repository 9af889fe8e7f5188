/*
 * Draws the inline sort header for hotel search results. It has a row with the result count, an
 * optional tappable sort label with a chevron and an optional info icon, followed by an optional
 * tappable description line. Which pieces appear depends only on the state's nullable resources
 * and its disclaimer flag. Every tap goes up through onAction as an InlineSortAction and is not
 * handled here.
 */
package com.pelratra.android.search.hotels.sort.ui.inline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.text.setTextStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIcon
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.R
import icons.kameleon.KameleonIcons

/**
 * onAction defaults to a no-op so previews render without wiring. Each clickable region maps to
 * one action: the sort label sends OpenSortSelection, the info icon sends ShowDisclaimer and the
 * description sends ResetAllFilters.
 */
@Composable
fun StayInlineSortLayout(
    uiState: StayInlineSortUiState,
    onAction: (InlineSortAction) -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = KameleonTheme.gap.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(vertical = KameleonTheme.gap.verySmall),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is passed twice, once to choose the plural form and once as the format
            // argument, so the wording and the number shown always agree. weight(1f) makes the
            // count take the spare width and pushes the sort control and icon to the row's end.
            KameleonText(
                text = pluralStringResource(R.plurals.NUMBER_OF_RESULTS, uiState.numberOfResults, uiState.numberOfResults),
                modifier = Modifier.weight(1f),
                color = KameleonTheme.colorScheme.elevationAppContent,
                style = KameleonTheme.typography.bodyMediumEmphasis
            )
            // A null label removes the whole sort control, and with it the only way to send
            // OpenSortSelection. The clickable wraps both the text and the chevron, so either can
            // be tapped.
            uiState.selectedSortLabelRes?.let { selectedSortLabelRes ->
                Row(
                    modifier = Modifier.clickable(onClick = {
                        onAction(InlineSortAction.OpenSortSelection)
                    }),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Single line so that a long label cannot wrap and make the row taller.
                    KameleonText(
                        text = stringResource(selectedSortLabelRes),
                        modifier = Modifier.padding(end = KameleonTheme.gap.verySmall),
                        color = KameleonTheme.colorScheme.elevationAppContent,
                        style = KameleonTheme.typography.bodyMediumEmphasis,
                        maxLines = 1
                    )
                    KameleonIcon(
                        painter = KameleonIcons.chevronDown,
                        modifier = Modifier.size(KameleonTheme.iconSizes.base),
                        contentDescription = stringResource(R.string.KAMELEON_FILTER_CHIP_EXPAND_CONTENT_DESCRIPTION),
                        tint = KameleonTheme.colorScheme.elevationAppContent
                    )
                }
            }
            if (uiState.isDisclaimerRequired) {
                // Size comes before padding, so the start padding is taken out of the large icon
                // size rather than added to it. Clickable comes last, so the touch area leaves out
                // that padding.
                KameleonIcon(
                    painter = KameleonIcons.SearchStateHolder.info,
                    modifier = Modifier.size(KameleonTheme.iconSizes.large)
                        .padding(start = KameleonTheme.gap.verySmall)
                        .clickable(onClick = { onAction(InlineSortAction.ShowDisclaimer) }),
                    contentDescription = stringResource(R.string.KAMELEON_FILTER_CHIP_EXPAND_CONTENT_DESCRIPTION),
                    tint = KameleonTheme.colorScheme.elevationAppContent,
                )
            }
        }
        // The description is styled in the action colour through setTextStyle and sends
        // ResetAllFilters when tapped.
        uiState.descriptionRes?.let {
            KameleonText(
                text = stringResource(it).setTextStyle(
                    TextStyle(color = KameleonTheme.colorScheme.foregroundActionDefault)
                ),
                modifier = Modifier.padding(bottom = KameleonTheme.gap.verySmall)
                    .clickable(onClick = { onAction(InlineSortAction.ResetAllFilters) }),
                color = KameleonTheme.colorScheme.elevationAppContent,
                style = KameleonTheme.typography.bodyMediumEmphasis
            )
        }
    }
}

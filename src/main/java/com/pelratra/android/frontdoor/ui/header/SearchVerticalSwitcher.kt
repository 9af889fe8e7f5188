/*
 * Draws a full-width horizontal row with one SwitcherItemCard per vertical in FrontDoorUiState and
 * reports taps through eventSink as SearchEvent.VerticalChanged. The composable keeps no state of
 * its own, so the highlight moves only after the caller sends in a new state with a different
 * selectedVertical. The preview functions build a FrontDoorUiState from a vararg list of verticals
 * inside KameleonThemePreview.
 */
package com.pelratra.android.frontdoor.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.frontdoor.FrontDoorVertical
import searchevents.SearchEvent

@Composable
fun SearchVerticalSwitcher(
    modifier: Modifier = Modifier,
    state: FrontDoorUiState,
    eventSink: (SearchEvent) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        state.verticals.forEach { vertical ->
            val isSelected = vertical == state.selectedVertical
            // Cards follow list order from left to right, and each click lambda captures its own
            // vertical, so a tap reports that card's vertical.
            SwitcherItemCard(
                vertical,
                isSelected,
                KameleonTheme.gap.verySmall,
            ) { eventSink(SearchEvent.VerticalChanged(vertical)) }
        }
    }
}

@Composable
fun SearchVerticalSwitcherLightPreview() =
    SearchVerticalSwitcherPreview(FrontDoorVertical.FLIGHTS, FrontDoorVertical.HOTELS, FrontDoorVertical.CARS, FrontDoorVertical.PACKAGES)

@Composable
fun SearchVerticalSwitcherDarkPreview() =
    SearchVerticalSwitcherPreview(FrontDoorVertical.FLIGHTS, FrontDoorVertical.HOTELS, FrontDoorVertical.CARS, FrontDoorVertical.PACKAGES)

@Composable
fun SearchVerticalSwitcher3ItemsPreview() = SearchVerticalSwitcherPreview(
    FrontDoorVertical.FLIGHTS,
    FrontDoorVertical.HOTELS,
    FrontDoorVertical.CARS
)

@Composable
private fun SearchVerticalSwitcherPreview(vararg verticals: FrontDoorVertical) {
    KameleonThemePreview {
        // Only headerTitle and verticals are set, so selectedVertical defaults to the first
        // argument, and FLIGHTS appears selected in each preview.
        SearchVerticalSwitcher(
            state = FrontDoorUiState(
                headerTitle = "Hey, Jordan",
                verticals = verticals.toList(),
            ),
            eventSink = {}
        )
    }
}

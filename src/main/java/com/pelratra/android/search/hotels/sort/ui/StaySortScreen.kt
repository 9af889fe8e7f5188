/*
 * Renders the sort sheet from a StaySortUiState and reports taps through eventSink instead of
 * changing anything itself. Closing the sheet sends DismissSheet, and tapping a radio row sends
 * UpdateSort with that row's option. The screen keeps no selection of its own, so a tapped row
 * shows as selected only after a new uiState arrives.
 */
package com.pelratra.android.search.hotels.sort.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.KameleonListItem
import com.pelratra.android.R
import com.pelratra.android.search.hotels.model.HotelSortOption

@Composable
fun StaySortScreen(uiState: StaySortUiState, eventSink: (StaySortEvent) -> Unit) {
    // Read from resources during composition, so it follows the current configuration's language.
    val sortHeader = stringResource(R.string.HOTEL_SORT_BY_LABEL)
    StaySortBottomSheetContent(
        header = sortHeader,
        onClose = { eventSink(StaySortEvent.DismissSheet) },
    ) {
        // Rows fill the sheet's width, and the horizontal padding goes on each row rather than on
        // the list.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // key = null keys rows by position. On tap, item.id is cast to HotelSortOption, which relies
            // on the view model setting each row's id to its sort option.
            items(uiState.items, key = null, contentType = { null }) { item ->
                KameleonListItem(
                    item = item,
                    modifier = Modifier.padding(horizontal = KameleonTheme.gap.medium),
                    onEvent = { eventSink(StaySortEvent.UpdateSort(item.id as HotelSortOption)) },
                )
            }
        }
    }
}

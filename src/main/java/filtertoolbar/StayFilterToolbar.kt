/*
 * Draws the filter toolbar as one horizontally scrolling row of filter chips and reports each tap
 * to the caller as a FilterToolbarEvent. The caller owns all state, and the row keeps no selection
 * of its own.
 */
package filtertoolbar

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelratra.android.R
import filterui.FilterUiState

/**
 * The stays results' filter toolbar: the sort button, the all-filters button (with the applied
 * count) and a chip per filter the search offers, selected when applied.
 */
@Composable
fun StayFilterToolbar(state: FilterUiState, onFilterToolbarAction: (FilterToolbarEvent) -> Unit) {
    // rememberScrollState keeps the scroll offset across recompositions, so a new state does not
    // jump the row back to its start.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The sort chip is never shown as selected, whatever the state.
        FilterChip(selected = false, onClick = { onFilterToolbarAction(FilterToolbarEvent.SortClicked) }, label = { Text(stringResource(R.string.HOTEL_SORT_BY_LABEL)) })
        // The Empty state counts as zero applied filters. For example, Content with
        // activeFilterCount 3 selects the all-filters chip and uses the plural form for 3, while 0
        // leaves the chip unselected.
        val activeCount = (state as? FilterUiState.Content)?.activeFilterCount ?: 0
        FilterChip(
            selected = activeCount > 0,
            onClick = { onFilterToolbarAction(FilterToolbarEvent.AllFiltersClicked) },
            label = { Text(pluralStringResource(R.plurals.STAYS_ALL_FILTERS, activeCount, activeCount)) },
        )
        (state as? FilterUiState.Content)?.filters?.forEach { chip ->
            FilterChip(selected = chip.isSelected, onClick = { onFilterToolbarAction(FilterToolbarEvent.FilterClicked(chip.id)) }, label = { Text(chip.label) })
        }
    }
}

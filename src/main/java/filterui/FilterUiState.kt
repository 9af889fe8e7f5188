package filterui

import com.pelratra.android.core.ui.tooling.compose.widget.filterchip.FilterChipItem
import com.pelratra.android.search.hotels.filters.StayFilterType

/** What a results screen's filter toolbar shows: nothing, or the applied count and a chip per filter. */
sealed interface FilterUiState {
    data object Empty : FilterUiState

    data class Content(val activeFilterCount: Int, val filters: List<FilterChipItem<StayFilterType>>) : FilterUiState
}

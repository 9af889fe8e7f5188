package filtertoolbar

import com.pelratra.android.search.hotels.filters.StayFilterType

/** A tap on the filter toolbar: its sort button, its all-filters button or one filter's chip. */
sealed interface FilterToolbarEvent {
    data object SortClicked : FilterToolbarEvent

    data object AllFiltersClicked : FilterToolbarEvent

    data class FilterClicked(val filterType: StayFilterType) : FilterToolbarEvent
}

/*
 * Immutable sort UI state whose defaults give DEALS selected, no visible options and sorting
 * disabled.
 */
package app.hotels.sort

import com.pelratra.android.search.hotels.model.HotelSortOption

internal data class StaySortState(
    val selectedSort: HotelSortOption = HotelSortOption.DEALS,
    val visibleSortTypes: List<HotelSortOption> = emptyList(),
    val isSortingAvailable: Boolean = false,
    val isStarsProhibited: Boolean = false,
)

/*
 * User actions from the sort sheet: closing it, or picking a sort option.
 */
package com.pelratra.android.search.hotels.sort.ui

import com.pelratra.android.search.hotels.model.HotelSortOption

sealed interface StaySortEvent {
    data object DismissSheet : StaySortEvent
    data class UpdateSort(val sort: HotelSortOption) : StaySortEvent
}

/*
 * Models what a filter list displays as one of four variants, each exposing a CommonState.
 */
package com.pelratra.android.search.hotels.filters.ui

import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.ListItemModel.ListItemGroup.ListItemEntry
import com.pelratra.android.search.hotels.filters.ui.CommonStateProvider

sealed interface FilterListState : CommonStateProvider {
    val commonState: CommonState

    /**
     * The amenities and freebies lists default to empty, so a caller can build this variant from
     * common state alone.
     */
    data class AllFilter(
        override val commonState: CommonState,
        val amenities: List<ListItemEntry> = emptyList(),
        val freebies: List<ListItemEntry> = emptyList()
    ) : FilterListState

    data class OptionSelection(
        override val commonState: CommonState,
        val items: List<ListItemEntry>
    ) : FilterListState

    /**
     * Holds no list content beyond the common state.
     */
    data class StubFilter(override val commonState: CommonState) : FilterListState

    /**
     * The singleton builds one default CommonState, which every use of Empty shares.
     */
    data object Empty : FilterListState {
        override val commonState: CommonState = CommonState()
    }
}

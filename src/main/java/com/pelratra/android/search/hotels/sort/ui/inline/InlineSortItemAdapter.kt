/*
 * Pairs StayInlineSortUiState items with the search_stays_inline_sort layout. Its view factory
 * builds a StayInlineSortViewHolder that shares this adapter's dispatcher for InlineSortAction
 * events.
 */
package com.pelratra.android.search.hotels.sort.ui.inline

import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.R
import dispatch.PriceAlertEventListener

class InlineSortItemAdapter(private val dispatcher: PriceAlertEventListener<InlineSortAction>) :
    AdapterItemDefinition<StayInlineSortUiState>(
        R.layout.search_stays_inline_sort,
        StayInlineSortUiState::class.java,
        { view -> StayInlineSortViewHolder(view, dispatcher) }
    )

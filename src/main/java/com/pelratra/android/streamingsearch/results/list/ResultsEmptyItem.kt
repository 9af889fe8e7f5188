package com.pelratra.android.streamingsearch.results.list

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder
import com.pelratra.android.streamingsearch.results.list.flight.FilterHintBanner

/**
 * The flight row telling that the filters hide cheaper flights, from the cheapest hidden price; a
 * tap runs the banner's click (which clears the filters).
 */
class ResultsEmptyItem : AdapterItemDefinition<FilterHintBanner>(
    R.layout.streamingsearch_results_listitem_text,
    FilterHintBanner::class.java,
    {
        TextRowViewHolder<FilterHintBanner>(
            it,
            { banner -> it.context.getString(R.string.FLIGHT_FILTER_HINT_CHEAPER_RESULTS_HIDDEN, banner.cheapestHiddenPrice?.toPlainString()) },
            { banner, view -> banner.onClick(view) },
        )
    },
)

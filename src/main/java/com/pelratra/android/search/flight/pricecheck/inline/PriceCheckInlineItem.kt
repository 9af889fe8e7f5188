package com.pelratra.android.search.flight.pricecheck.inline

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder
import searchresults.SearchResultItem

/**
 * The line below the checked price: the server's subtitle, or a wait message while the other
 * flights load; [isAIHintVisible] when a flight was found for the price.
 */
class PriceCheckInlineItem(val text: CharSequence, val isAIHintVisible: Boolean) : SearchResultItem

/** The row of [PriceCheckInlineItem]. */
class PriceCheckInlineDelegate : AdapterItemDefinition<PriceCheckInlineItem>(
    R.layout.streamingsearch_results_listitem_text,
    PriceCheckInlineItem::class.java,
    { TextRowViewHolder<PriceCheckInlineItem>(it, PriceCheckInlineItem::text) },
)

package com.pelratra.android.search.flight.pricecheck.header

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder
import searchresults.SearchResultItem

/** The price check list's header: the server's title and sub header for the checked price. */
class PriceCheckHeaderItem(val title: CharSequence?, val subtitle: CharSequence?) : SearchResultItem

/** The row of [PriceCheckHeaderItem]: its title above its sub header. */
class PriceCheckHeaderDelegate : AdapterItemDefinition<PriceCheckHeaderItem>(
    R.layout.streamingsearch_results_listitem_text,
    PriceCheckHeaderItem::class.java,
    { TextRowViewHolder<PriceCheckHeaderItem>(it, { item -> listOfNotNull(item.title, item.subtitle).joinToString("\n") }) },
)

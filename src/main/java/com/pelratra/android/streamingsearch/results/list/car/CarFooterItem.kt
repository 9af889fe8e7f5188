package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder

/** The row telling that signing in unlocks private deals among the cars. */
class CarFooterItem : AdapterItemDefinition<PrivateDealsBanner>(
    R.layout.streamingsearch_results_listitem_text,
    PrivateDealsBanner::class.java,
    { TextRowViewHolder<PrivateDealsBanner>(it, { _ -> it.context.getString(R.string.CAR_PRIVATE_DEALS_BANNER) }) },
)

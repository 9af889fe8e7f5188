package com.pelratra.android.search.common.freemiumbanner

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder

/** The row inviting the user to save the search and get its price alerts. */
class FreemiumBannerItem : AdapterItemDefinition<FreemiumBanner>(
    R.layout.streamingsearch_results_listitem_text,
    FreemiumBanner::class.java,
    { TextRowViewHolder<FreemiumBanner>(it, { _ -> it.context.getString(R.string.FREEMIUM_BANNER_TEXT) }) },
)

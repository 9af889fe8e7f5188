package com.pelratra.android.search.flight.ui.results

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.search.flight.data.model.CarbonEmissionBanner
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder

/** The banner on the emissions of the flights sorted by CO2; a tap runs [onClick] with it. */
class CarbonEmissionBannerItem(onClick: (CarbonEmissionBanner) -> Unit) : AdapterItemDefinition<CarbonEmissionBanner>(
    R.layout.streamingsearch_results_listitem_text,
    CarbonEmissionBanner::class.java,
    { TextRowViewHolder<CarbonEmissionBanner>(it, { banner -> listOfNotNull(banner.title, banner.description).joinToString("\n") }, { banner, _ -> onClick(banner) }) },
)

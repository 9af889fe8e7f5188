/*
 * Adapter item definition that renders AdImpression models with the inline ad layout, creating
 * CarInlineAdViewHolder instances for them.
 */
package com.pelratra.android.streamingsearch.results.list.car

import ads.AdImpression
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition

class InlineAdItemDelegate :
    AdapterItemDefinition<AdImpression>(
        layoutResId = AppResources.CarsResultsLayouts.search_cars_results_listitem_kninlinead,
        modelClass = AdImpression::class.java,
        creator = ::CarInlineAdViewHolder,
    )

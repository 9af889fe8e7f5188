/*
 * Registers the carousel ad row layout for ad impressions. Each view holder gets the price
 * formatter, the mapper and the view model's selected currency code. handlesDataObject narrows the
 * base type check, so only carousel ads are claimed here, and only while
 * viewModel.isCarCarouselApp is true.
 */
package com.pelratra.android.streamingsearch.results.list.car

import ads.AdImpression
import carads.CarSearchAdImpression
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.streamingsearch.model.InlineAdType
import com.pelratra.android.streamingsearch.results.list.V8InlineAdImpression

class InlineCarouselAdItemAdapter(
    private val viewModel: CarSearchResultViewModel,
    private val priceFormatter: PriceFormatter,
    private val mapper: StreamingInlineAdMapper,
) : AdapterItemDefinition<AdImpression>(
    AppResources.CarsResultsLayouts.streamingsearch_cars_results_listitem_inlinecarouselad_list,
    AdImpression::class.java,
    { itemView ->
        CarsInlineCarouselAdViewHolder(itemView, priceFormatter, mapper, viewModel.selectedCurrencyCode)
    }
) {

    override fun handlesDataObject(data: Any?): Boolean {
        // The checks short-circuit in order, so the carousel and view model checks run only for
        // data the base class accepts.
        return super.handlesDataObject(data) && isCarouselAd(data) && viewModel.isCarCarouselApp
    }

    private fun isCarouselAd(data: Any?): Boolean {
        (data as? CarSearchAdImpression)?.ad?.isCarouselAd?.let {
            if (it) return true
        }
        return (data as? V8InlineAdImpression)?.ad?.adType == InlineAdType.INLINE_CAROUSEL
    }
}

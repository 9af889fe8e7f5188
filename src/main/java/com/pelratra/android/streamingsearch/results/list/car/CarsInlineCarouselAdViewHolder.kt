/*
 * Binds an ad impression row to the carousel list layout by building a
 * CarsInlineCarouselAdListModel from it. V8 impressions are first converted by the mapper using
 * this holder's currency code. Car search impressions are used directly, and any other type
 * throws.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.view.View
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.toLifecycleOwner
import com.pelratra.android.databinding.InlineCarouselAdListItemBinding
import com.pelratra.android.streamingsearch.results.list.V8InlineAdImpression
import ads.AdImpression
import ads.InlineAdHostActivity
import carads.CarSearchAdImpression
import com.pelratra.android.preferences.currency.PriceFormatter

class CarsInlineCarouselAdViewHolder(
    itemView: View,
    private val priceFormatter: PriceFormatter,
    private val mapper: StreamingInlineAdMapper,
    private val currencyCode: String,
) : AdapterItemViewHolder<AdImpression>(itemView) {

    private val binding = InlineCarouselAdListItemBinding.bind(itemView)

    override fun bind(data: AdImpression) {
        val model = when (data) {
            is V8InlineAdImpression -> CarsInlineCarouselAdListModel(
                mapper.mapToInlineAdImpression(data, currencyCode), priceFormatter
            )

            is CarSearchAdImpression -> CarsInlineCarouselAdListModel(
                /* adImpression = */ data,
                /* priceFormatter = */ priceFormatter
            )

            else -> throw UnsupportedOperationException("Missing handling of the AdImpression.")
        }
        binding.model = model
        // Gives the binding a lifecycle owner from the view's context, so LiveData fields such as
        // logo visibility can update the bound views.
        binding.lifecycleOwner = binding.root.context.toLifecycleOwner()
        // An impression is recorded on each bind, but only when the context resolves to an
        // InlineAdHostActivity.
        ContextUtils.castContextTo(itemView.context, InlineAdHostActivity::class.java)?.recordImpression(data)
    }
}

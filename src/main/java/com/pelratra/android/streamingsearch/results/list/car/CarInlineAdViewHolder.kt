/*
 * Binds an inline car ad into a results row. It picks the row's binding model by the impression's
 * concrete type, gives it a click callback that forwards to the hosting activity, and reports the
 * impression to that activity each time the row is bound. When buildConfigHelper.isMomondo is set,
 * the first price text style also depends on the ad's prices.
 */
package com.pelratra.android.streamingsearch.results.list.car

import ads.AdImpression
import ads.InlineAdHostActivity
import android.content.Context
import android.view.View
import carads.CarSearchAdImpression
import com.pelratra.android.AppResources
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.databinding.StreamingCarsResultsListitemBinding
import com.pelratra.android.streamingsearch.results.list.V8InlineAdImpression
import com.pelratra.android.streamingsearch.results.list.common.InlineAdItemModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import settings.ApplicationSettings

class CarInlineAdViewHolder(
    itemView: View,
) : AdapterItemViewHolder<AdImpression>(itemView), KoinComponent {

    private val factory: CarInlineAdFactory by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val buildConfigHelper: BuildConfigHelper by inject()

    private val binding = StreamingCarsResultsListitemBinding.bind(itemView)

    override fun bind(data: AdImpression) {
        val context = itemView.context
        // The text appearance changes only under this flag; on other builds the layout's own style
        // is kept.
        if (buildConfigHelper.isMomondo) {
            binding.firstPrice.setTextAppearance(
                context,
                if (shouldShowDetails(data)) {
                    AppResources.CarsResultsStyles.CarsResultsAdViewDetails
                } else {
                    AppResources.CarsResultsStyles.CarsResultsAdPriceTitle
                }
            )
        }
        // Any other AdImpression subtype throws, so only CarSearchAdImpression or
        // V8InlineAdImpression should reach this holder.
        binding.model = when (data) {
            is CarSearchAdImpression -> factory.create(data) {
                getInlineAdHostActivity(context)?.onAdClick(data)
            }
            is V8InlineAdImpression -> InlineAdItemModel(applicationSettings, data, { it }) { view ->
                getInlineAdHostActivity(view.context)?.onAdClick(data)
            }
            else -> throw UnsupportedOperationException("Missing handling of the AdImpression.")
        }
        // Runs on every bind, including when a recycled row is bound again. If the context is not
        // an InlineAdHostActivity, nothing is recorded.
        getInlineAdHostActivity(context)?.recordImpression(data)
    }

    /**
     * Returns null when the context cannot be cast, and callers then skip the host call.
     */
    private fun getInlineAdHostActivity(context: Context) = context.castContextTo(InlineAdHostActivity::class.java)

    private fun shouldShowDetails(data: AdImpression): Boolean = when (data) {
        is CarSearchAdImpression -> {
            // Empty smartPrices and a non-null displayablePrice select the details style; any
            // smart price selects the price title style.
            data.smartPrices.isEmpty() && data.ad.displayablePrice != null
        }
        is V8InlineAdImpression -> {
            // A null or empty displayPrice gives false even when smartPrices is empty.
            data.smartPrices.isEmpty() && data.ad.displayPrice?.isNotEmpty() ?: false
        }
        else -> false
    }
}

package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ViewHolderDelegate
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.FlightProviderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.results.details.common.ProviderRowViewHolder

/**
 * The bags line of a flight's provider list (the revamp's carousel): under each provider row, the cabin and checked
 * bags its fare includes.
 */
class CarInlineAdMapper : ViewHolderDelegate<CarInlineAdMapper.BagsCount, ProviderRowViewHolder>(
    R.layout.streamingsearch_details_providers_info, BagsCount::class.java
) {
    /** The bags a provider's fare includes; a null count is unknown. */
    class BagsCount(val numCarryOnBags: Int?, val numCheckedBags: Int?, val isCarryOnProhibited: Boolean)

    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: BagsCount) {
        val resources = viewHolder.itemView.resources
        (viewHolder.itemView as TextView).text = resources.getString(
            R.string.FLIGHT_PROVIDER_BAGS,
            if (item.isCarryOnProhibited) 0 else item.numCarryOnBags ?: 0,
            item.numCheckedBags ?: 0,
        )
    }

    companion object {
        /** Puts the bags line of each provider row's provider under its row, when the fares' bags are shown. */
        @JvmStatic
        fun addBagsCount(dataObjects: MutableList<Any>, response: FlightDetailsResponse, hasBagsIncluded: Boolean) {
            if (!hasBagsIncluded) return
            val providers = response.providers.orEmpty()
            var i = 0
            while (i < dataObjects.size) {
                val provider = (dataObjects[i] as? FlightProviderProviderDisplayDataItem)?.let { providers.getOrNull(it.providerIndex) }
                if (provider != null) {
                    dataObjects.add(++i, BagsCount(provider.numCarryOnBags, provider.numCheckedBags, provider.isCarryOnProhibited))
                }
                i++
            }
        }
    }
}

/*
 * Binds merged flight results into the result row layout. The delegate makes a holder for each row
 * view, and the holder finds its price and legs text views once. On each bind it fills them from
 * the result, using the view model's price formatting and station names.
 */
package com.pelratra.android.streamingsearch.results.list

import android.view.View
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerDelegate
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import com.pelratra.android.streamingsearch.results.list.flight.MergedFlightResultItem
import vestigotracking.ResultsTracker

/**
 * The flight result rows: the price in the search's currency, then each leg's flight, airports and
 * departure, as the view model formats them.
 */
class ResultsTrackingItem(
    private val viewModel: FlightSearchResultsViewModel,
    private val tracker: ResultsTracker,
) : RecyclerDelegate<MergedFlightResultItem>(R.layout.streamingsearch_flights_results_listitem_result, MergedFlightResultItem::class.java) {

    /**
     * Each holder is an anonymous subclass that captures the delegate's viewModel.
     */
    override fun createViewHolder(itemView: View): AdapterItemViewHolder<MergedFlightResultItem> =
        object : AdapterItemViewHolder<MergedFlightResultItem>(itemView) {
            // Both views are looked up once per holder, so later binds reuse them.
            private val price: TextView = itemView.findViewById(R.id.price)
            private val legs: TextView = itemView.findViewById(R.id.legs)

            override fun bind(data: MergedFlightResultItem) {
                // A null price leaves the text empty. Otherwise toInt drops any fraction before
                // formatting, so 199.99 is formatted as 199.
                price.text = data.result.price?.let { viewModel.formatPrice(it.toInt()) }
                // Writes one line per leg, for example "AB123 X-Y" followed by the departure. Null
                // legs give empty text.
                legs.text = data.result.legs.orEmpty().joinToString("\n") { leg ->
                    "${leg.airlineCode}${leg.flightNumber} ${viewModel.getStationNameFor(leg.origin)}-${viewModel.getStationNameFor(leg.destination)} ${leg.departure}"
                }
            }
        }
}

/*
 * Shows a single button whose label comes from each bound item and whose tap asks the view model
 * to show all price-check results.
 */
package com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates

import android.view.View
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.databinding.SeeAllFlightsBinding
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import flightlistitems.SeeAllFlightsItem

internal class SeeAllFlightsViewHolder(itemView: View, private val viewModel: FlightSearchResultsViewModel) : AdapterItemViewHolder<SeeAllFlightsItem>(itemView) {
    private val binding = SeeAllFlightsBinding.bind(itemView)

    init {
        // The listener is attached once per holder rather than on every bind, so recycling never
        // stacks listeners, and the tap needs no item data.
        binding.button.setOnClickListener { viewModel.showAllPriceCheckResults() }
    }

    override fun bind(data: SeeAllFlightsItem) {
        binding.button.setText(data.buttonTitle)
    }
}

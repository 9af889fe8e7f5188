/*
 * Maps SeeAllFlightsItem to the see-all-flights layout. The creator builds a
 * SeeAllFlightsViewHolder, which is declared in this same package, and gives it the view model
 * that its button calls.
 */
package com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates

import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import flightlistitems.SeeAllFlightsItem

internal class SeeAllFlightsDelegate(
    private val viewModel: FlightSearchResultsViewModel,
) : AdapterItemDefinition<SeeAllFlightsItem>(
    layoutResId = AppResources.LayoutResources.streamingsearch_results_listitem_pricecheck_see_all_flights,
    modelClass = SeeAllFlightsItem::class.java,
    creator = { view -> SeeAllFlightsViewHolder(view, viewModel) },
)

/*
 * Registers how PricePredictionK10 items in a results list are drawn, by matching that item class
 * to its layout.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.AppResources.CarsResultsLayouts
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10

/**
 * The factory lambda builds a new view holder for each inflated view and hands it the activity and
 * view model.
 */
class PricePredictionRenderer(
    activity: FlightSearchResultsActivity,
    private val viewModel: FlightSearchResultsViewModel
) : AdapterItemDefinition<PricePredictionK10>(
    CarsResultsLayouts.streamingsearch_flights_results_item_price_prediction,
    PricePredictionK10::class.java,
    { view -> PricePredictionK10ViewHolder(view, activity, viewModel) }
)

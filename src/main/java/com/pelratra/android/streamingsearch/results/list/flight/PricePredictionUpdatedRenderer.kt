/*
 * Registers how PricePredictionUpdatedItem rows are drawn in the results list, pairing that item
 * class with its layout and a view holder that receives the activity and view model.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.AppResources.CarsResultsLayouts
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition

class PricePredictionUpdatedRenderer(
    activity: FlightSearchResultsActivity,
    viewModel: FlightSearchResultsViewModel
) : AdapterItemDefinition<PricePredictionUpdatedItem>(
    CarsResultsLayouts.streamingsearch_flights_results_listitem_priceprediction_updated,
    PricePredictionUpdatedItem::class.java,
    { view -> PricePredictionViewHolder(view, activity, viewModel) }
)

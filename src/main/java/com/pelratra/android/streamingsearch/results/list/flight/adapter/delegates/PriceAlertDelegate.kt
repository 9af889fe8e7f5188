/*
 * Registers the price-alert row with the adapter. It pairs the price-check price-alert layout with
 * PriceAlertItem as the model class, and builds each PriceAlertViewHolder from the inflated view.
 * The holder gets the activity, which it uses as lifecycle owner, and the view model, which it
 * uses for tracking and event dispatch.
 */
package com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates

import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import com.pelratra.android.streamingsearch.results.list.flight.adapter.viewholders.PriceAlertViewHolder
import flightlistitems.PriceAlertItem

internal class PriceAlertDelegate(
    private val activity: FlightSearchResultsActivity,
    private val viewModel: FlightSearchResultsViewModel,
) : AdapterItemDefinition<PriceAlertItem>(
    layoutResId = AppResources.LayoutResources.streamingsearch_results_listitem_price_check_price_alert,
    modelClass = PriceAlertItem::class.java,
    creator = { view -> PriceAlertViewHolder(view, activity, viewModel) },
)

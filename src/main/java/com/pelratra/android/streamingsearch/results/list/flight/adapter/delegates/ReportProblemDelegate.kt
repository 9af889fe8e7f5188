/*
 * Ties the report-problem layout to ReportProblemItem and builds one ReportProblemViewHolder per
 * inflated view. Only the view model is passed on, because that holder needs no lifecycle owner
 * and takes its text from the view model's brand flag rather than from the item.
 */
package com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates

import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import com.pelratra.android.streamingsearch.results.list.flight.adapter.viewholders.ReportProblemViewHolder
import flightlistitems.ReportProblemItem

internal class ReportProblemDelegate(
    private val viewModel: FlightSearchResultsViewModel,
) : AdapterItemDefinition<ReportProblemItem>(
    layoutResId = AppResources.LayoutResources.streamingsearch_results_listitem_pricecheck_report_problem,
    modelClass = ReportProblemItem::class.java,
    creator = { view -> ReportProblemViewHolder(view, viewModel) },
)

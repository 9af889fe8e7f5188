/*
 * Shows a static report-problem row whose click action and description are both set once when the
 * holder is created, so bind has nothing to refresh.
 */
package com.pelratra.android.streamingsearch.results.list.flight.adapter.viewholders

import android.view.View
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.databinding.ReportProblemBinding
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import flightlistitems.ReportProblemItem

internal class ReportProblemViewHolder(
    itemView: View,
    private val viewModel: FlightSearchResultsViewModel,
) : AdapterItemViewHolder<ReportProblemItem>(itemView) {

    private val binding = ReportProblemBinding.bind(itemView)

    init {
        binding.reportProblemCta.setOnClickListener {
            // The click carries no item data, which is why it can be wired before any bind.
            viewModel.reportProblem()
        }
        // When isKayak is false, the all-brands description is formatted with the app's BRAND_NAME
        // string; when it is true, the fixed description with no argument is used.
        binding.description.text = when (viewModel.buildConfigHelper.isKayak) {
            false -> context.resources.getString(
                AppResources.StringResources.PRICE_CHECK_REPORT_PROBLEM_DESCRIPTION_ALL_BRANDS,
                context.resources.getString(AppResources.StringResources.BRAND_NAME),
            )

            true -> context.resources.getString(AppResources.StringResources.PRICE_CHECK_REPORT_PROBLEM_DESCRIPTION)
        }
    }

    override fun bind(data: ReportProblemItem) {
        // no-op
    }
}

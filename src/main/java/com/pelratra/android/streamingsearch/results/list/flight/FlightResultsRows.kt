package com.pelratra.android.streamingsearch.results.list.flight

import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.streamingsearch.results.list.DayOfWeekSearchBanner
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder

/** The flight results screen's hold on its view model, for the banners that act on the search. */
class FlightResultsController(val activity: FlightSearchResultsActivity, val viewModel: FlightSearchResultsViewModel)

/**
 * The banner offering the savings of a nearby airport (the view model tracks it when the list
 * takes it). The flight answers carry no savings, so no list holds it.
 */
class SearchResultsBannerItem(
    controller: FlightResultsController,
    viewModel: FlightSearchResultsViewModel,
    isTracked: Boolean,
) : AdapterItemDefinition<NearbyAirportsBanner>(
    R.layout.streamingsearch_results_listitem_text,
    NearbyAirportsBanner::class.java,
    {
        TextRowViewHolder<NearbyAirportsBanner>(it, { _ -> it.context.getString(R.string.FLIGHT_NEARBY_AIRPORTS_BANNER) })
    },
)

/** The header above the flights recommended when the filters leave few; hidden when none is recommended. */
class FlightResultsHeaderItem : AdapterItemDefinition<SimilarResultsHeaderState>(
    R.layout.streamingsearch_results_listitem_text,
    SimilarResultsHeaderState::class.java,
    {
        object : AdapterItemViewHolder<SimilarResultsHeaderState>(it) {
            override fun bind(data: SimilarResultsHeaderState) {
                (itemView as TextView).text = data.similarResultsTitle
                itemView.visibility = data.similarResultsVisibility
            }
        }
    },
)

/** The banner offering to compare the route's prices on other days of the week. */
class FlightResultsPromoItem(
    activity: FlightSearchResultsActivity,
    viewModel: FlightSearchResultsViewModel,
) : AdapterItemDefinition<DayOfWeekSearchBanner>(
    R.layout.streamingsearch_results_listitem_text,
    DayOfWeekSearchBanner::class.java,
    {
        TextRowViewHolder<DayOfWeekSearchBanner>(it, { banner ->
            it.context.getString(R.string.FLIGHT_DAY_OF_WEEK_SEARCH_BANNER, banner.request.origin.airportCode, banner.request.destination.airportCode)
        })
    },
)

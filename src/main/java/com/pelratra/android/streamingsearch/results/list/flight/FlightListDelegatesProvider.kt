/*
 * Builds the list of recycler delegates that render each kind of row in the flight search results
 * list. The tracker given to the constructor is shared with the tracking delegate. The activity
 * and view model passed to get go to the delegates that need them, and several banner delegates
 * get view-model method references to call back into. Each call to get creates new delegate
 * instances, including a new FlightResultsController for the banner delegate.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import searchresults.SearchResultItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerDelegate
import com.pelratra.android.search.common.ces.CESSurveyBannerItem
import com.pelratra.android.search.common.freemiumbanner.FreemiumBannerItem
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertBannerItem
import com.pelratra.android.search.common.loadingpredictionbanner.LoadingPredictionBannerItem
import com.pelratra.android.search.common.omnibus.OmnibusBannerItem
import com.pelratra.android.search.common.omnibus.OmnibusProductType
import com.pelratra.android.search.flight.ui.results.CarbonEmissionBannerItem
import com.pelratra.android.streamingsearch.results.list.ResultsEmptyItem
import com.pelratra.android.streamingsearch.results.list.ResultsFilterItem
import com.pelratra.android.streamingsearch.results.list.ResultsListRow
import com.pelratra.android.streamingsearch.results.list.ResultsRowItem
import com.pelratra.android.streamingsearch.results.list.ResultsTrackingItem
import com.pelratra.android.streamingsearch.results.list.common.ExpandableMessageItem
import com.pelratra.android.streamingsearch.results.list.common.ResultsFooterItem
import com.pelratra.android.streamingsearch.results.list.common.ResultsHeaderItem
import com.pelratra.android.streamingsearch.results.list.common.ResultsSpacerItem
import com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates.UnlockedPrivateDealsDelegate
import vestigotracking.ResultsTracker

/**
 * The tracker is kept for the provider's lifetime, so every list built by get reports through the
 * same ResultsTracker.
 */
class FlightListDelegatesProvider(private val tracker: ResultsTracker) {

    /**
     * viewModel.isForcedExpandableMessages() and viewModel.isPriceAlertToggled are read once, when
     * this runs. The delegates receive whatever those return at that moment.
     */
    fun get(activity: FlightSearchResultsActivity, viewModel: FlightSearchResultsViewModel): List<RecyclerDelegate<out SearchResultItem>> {
        // LoadingPredictionBannerItem and InlinePriceAlertBannerItem get the same
        // dispatchPriceAlertEvent reference and the same toggle value, so price-alert events from
        // both banners reach one view-model handler.
        return listOf(
            ResultsTrackingItem(viewModel, tracker),
            ResultsEmptyItem(),
            SearchResultsBannerItem(FlightResultsController(activity, viewModel), viewModel, true),
            FlightKninlineAdAdapter(),
            ResultsFilterItem(),
            FlightResultsHeaderItem(),
            ResultsListRow(),
            ResultsRowItem(),
            UnlockedPrivateDealsDelegate(),
            ResultsHeaderItem(),
            ResultsFooterItem(),
            ResultsSpacerItem(),
            ExpandableMessageItem(viewModel.isForcedExpandableMessages()),
            FreemiumBannerItem(),
            PricePredictionUpdatedRenderer(activity, viewModel),
            FlightResultsPromoItem(activity, viewModel),
            LoadingPredictionBannerItem(viewModel::dispatchPriceAlertEvent, viewModel.isPriceAlertToggled, activity),
            PricePredictionRenderer(activity, viewModel),
            InlinePriceAlertBannerItem(viewModel::dispatchPriceAlertEvent, viewModel.isPriceAlertToggled, activity),
            OmnibusBannerItem(OmnibusProductType.FLIGHTS, viewModel::onOmnibusDirectiveBannerDismiss),
            CarbonEmissionBannerItem(viewModel::openCarbonEmission),
            CESSurveyBannerItem(viewModel::onDismissCESSurveyBanner, viewModel::onCESSurveySubmission, viewModel::recordCESBannerImpression)
        )
    }
}

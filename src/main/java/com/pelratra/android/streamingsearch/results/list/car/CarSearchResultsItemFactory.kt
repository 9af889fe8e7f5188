/*
 * Supplies every row delegate the car results list can render, each wired to the results view
 * model. Row callbacks are bound function references to view model methods, so clicks, dismissals,
 * survey submissions and price-alert events from any row go straight back to that view model. The
 * price-alert banner and the three prediction and loading-prediction delegates share the same
 * dispatchPriceAlertEvent callback, the same isPriceAlertToggled value and the same lifecycle
 * owner.
 */
package com.pelratra.android.streamingsearch.results.list.car

import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerDelegate
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.common.ces.CESSurveyBannerItem
import com.pelratra.android.search.common.freemiumbanner.FreemiumBannerItem
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertBannerItem
import com.pelratra.android.search.common.loadingpredictionbanner.LoadingPredictionBannerItem
import com.pelratra.android.search.common.omnibus.OmnibusBannerItem
import com.pelratra.android.search.common.omnibus.OmnibusProductType
import com.pelratra.android.streamingsearch.results.list.ResultsDividerItem
import com.pelratra.android.streamingsearch.results.list.ResultsFilterItem
import com.pelratra.android.streamingsearch.results.list.ResultsListRow
import com.pelratra.android.streamingsearch.results.list.ResultsRowItem
import com.pelratra.android.streamingsearch.results.list.car.v2.CarSearchResultItemType
import com.pelratra.android.streamingsearch.results.list.common.ExpandableMessageItem
import com.pelratra.android.streamingsearch.results.list.common.ResultsFooterItem
import com.pelratra.android.streamingsearch.results.list.common.ResultsHeaderItem
import com.pelratra.android.streamingsearch.results.list.common.ResultsSpacerItem
import carlist.CarListItemsProvider
import searchresults.SearchResultItem

/**
 * priceFormatter and mapper are used only for the inline carousel ad delegate. Every other
 * delegate gets its inputs from get's arguments or takes none.
 */
class CarSearchResultsItemFactory(
    private val priceFormatter: PriceFormatter,
    private val mapper: StreamingInlineAdMapper,
) : CarListItemsProvider {
    /**
     * Builds a new list of new delegate instances on every call, bound to the viewModel and
     * lifecycleOwner passed in. Calling it again with another view model gives delegates that
     * report to that view model instead. The lifecycleOwner reaches only the four price-alert and
     * prediction delegates. Both isAlwaysUseExpandableMessages and isPriceAlertToggled are read
     * from the view model once, at the moment the list is built.
     */
    override fun get(
        lifecycleOwner: LifecycleOwner,
        viewModel: CarSearchResultViewModel
    ): List<RecyclerDelegate<out SearchResultItem>> = listOf(
        CarSearchResultItemType(viewModel),
        CarSharingBannerItem(viewModel::onCarSharingBannerClick),
        ResultsDividerItem(),
        CarFooterItem(),
        ResultsListRow(),
        ResultsRowItem(),
        CarCurrencyBannerItem(),
        ResultsSpacerItem(),
        ExpandableMessageItem(viewModel.isAlwaysUseExpandableMessages),
        ResultsHeaderItem(),
        ResultsFooterItem(),
        ResultsFilterItem(),
        InlineCarouselAdItemAdapter(viewModel, priceFormatter, mapper),
        InlinePriceAlertBannerItem(
            viewModel::dispatchPriceAlertEvent,
            viewModel.isPriceAlertToggled,
            lifecycleOwner
        ),
        InlineAdItemDelegate(),
        FreemiumBannerItem(),
        OmnibusBannerItem(OmnibusProductType.CARS, viewModel::onOmnibusDirectiveBannerDismiss),
        UpdatedCarPricePredictionDelegate(
            viewModel::dispatchPriceAlertEvent,
            viewModel.isPriceAlertToggled,
            lifecycleOwner
        ),
        CarPricePredictionDelegate(
            viewModel::dispatchPriceAlertEvent,
            viewModel.isPriceAlertToggled,
            lifecycleOwner
        ),
        LoadingPredictionBannerItem(
            viewModel::dispatchPriceAlertEvent,
            viewModel.isPriceAlertToggled,
            lifecycleOwner
        ),
        CESSurveyBannerItem(
            viewModel::onDismissCESSurveyBanner,
            viewModel::onCESSurveySubmission,
            viewModel::recordCESBannerImpression,
        ),
    )
}

/*
 * Fills a mutable list of search result items with the banners, hints, results and ads that make
 * up the car results screen. initializeDataObjects drives the build. It reads everything from a
 * CarSearchState, hands each banner or hint to CarBannerInserter, and calls addResultsAndAds for
 * the block of results and ads. Every step writes into the same list, so the order of the calls
 * decides where the rows end up.
 */
package com.pelratra.android.streamingsearch.results.list.car

import app.search.status.CarResultPosition
import app.search.status.CarStateCallbacks
import app.search.status.VestigoUtilities
import carsearch.CarSearchState
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.domain.CarBannerInserter
import com.pelratra.android.search.cars.filter.CarFilterEvaluator
import com.pelratra.android.search.cars.streamingsearch.CarSharingData
import com.pelratra.android.search.common.freemiumbanner.FreemiumBannerUtils
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertBannerUtils
import searchresults.SearchResultItem
import app.analytics.events.HiddenResultsTracker

class CarSearchResultsBuilder(
    private val appConfig: AppConfig,
    private val carFilterEvaluator: CarFilterEvaluator<CarSearchResult>,
    private val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    private val vestigoHiddenResultsBannerTracker: HiddenResultsTracker,
    private val carSearchResultItemFactory: CarBannerInserter
) {

    /**
     * Appends the prepared rows, then adds at most one promotional banner. The freemium banner
     * requires the inline price alert flag to be off, so the two banners never both appear.
     */
    private fun addResultsAndAds(dataObjects: MutableList<SearchResultItem>, adsAndResultsWithPosition: List<SearchResultItem>) {
        dataObjects.addAll(adsAndResultsWithPosition)

        // The size check counts only the new rows, not the whole list. For example, with a
        // configured position of 5, the price alert banner needs at least six result or ad rows.
        if (appConfig.Feature_Inline_Price_Alert_Banner() &&
            adsAndResultsWithPosition.size > appConfig.Feature_Inline_Price_Alert_Banner_Cars_Position()) {
            InlinePriceAlertBannerUtils.addInlinePriceAlertBanner(dataObjects, true,
                appConfig.Feature_Inline_Price_Alert_Banner_Cars_Position(), TrackingPosition.INLINE)
        }

        if (appConfig.Feature_Freemium_Saving() && !appConfig.Feature_Inline_Price_Alert_Banner() &&
            adsAndResultsWithPosition.isNotEmpty()) {
            FreemiumBannerUtils.addFreemiumBanner(dataObjects, true)
        }
    }

    /**
     * The caller supplies and owns dataObjects, and this method only adds to it.
     */
    fun initializeDataObjects(dataObjects: MutableList<SearchResultItem>, searchState: CarSearchState, viewModel: CarSearchResultViewModel) {
        val pollResponseDetails = searchState.pollResponseDetails
        carSearchResultItemFactory.addTravelPolicyBanner(dataObjects, searchState)
        carSearchResultItemFactory.addDisplayMessages(dataObjects, searchState)
        carSearchResultItemFactory.addCurrencyWarning(dataObjects, pollResponseDetails)
        carSearchResultItemFactory.addCarRankingDisclaimer(dataObjects)
        carSearchResultItemFactory.addOmnibusDirectiveBanner(dataObjects)

        val filteredSortedResults = searchState.filteredSortedResults
        val rawResults = searchState.rawResults
        val adsAndResultsWithPosition = searchState.collatedResultsWithAds
        adsAndResultsWithPosition.size
        
        // get the info of a car-sharing banner will be place after the car-sharing result or not
        val showCarSharingBanner = carSearchResultItemFactory.showCarSharingBanner(searchState)

        // Each CarSearchResult is wrapped with its index in the collated list, with ads counted.
        // Other items pass through unchanged. The index comes from the source list, so inserted
        // car-sharing banners do not shift later positions: a car at index 3 keeps position 3.
        val adsAndResultsWithPositionAndCSBanner = mutableListOf<SearchResultItem>().apply {
            adsAndResultsWithPosition.forEachIndexed { index, item ->
                if (item is CarSearchResult) {
                    add(CarResultPosition(item, index))
                    // the car-sharing result is being evaluated
                    if (item.isFirstP2P && showCarSharingBanner) {
                        // A car-sharing banner follows every result flagged isFirstP2P. When
                        // filterData or its car-sharing section is missing, the count falls back
                        // to 0 and the banner is still added.
                        val count = searchState.filterData?.carSharing?.count ?: 0
                        add(CarSharingData(count))
                    }
                } else {
                    add(item)
                }
            }
        }

        // The filter hint is skipped when no result survives filtering. The same
        // filteredSortedResults list is passed to addNoOrLowFilterTagsAndSimilarResults below.
        if (filteredSortedResults.isNotEmpty()) {
            carSearchResultItemFactory.addFilterHint(dataObjects, searchState, carFilterEvaluator, VestigoUtilities(vestigoActivityInfoExtractor, vestigoHiddenResultsBannerTracker), viewModel::clearFilters)
        }
        // The check runs over rawResults, so a private-rate-locked car counts even when the
        // filters hide it.
        carSearchResultItemFactory.addPrivateDeals(dataObjects, rawResults.any(CarSearchResult::isPrivateRateLocked))
        carSearchResultItemFactory.addPricePredictionHint(dataObjects, searchState)
        addResultsAndAds(dataObjects, adsAndResultsWithPositionAndCSBanner)
        // The view-model members are passed as method references, so the callbacks read the
        // current state when they are invoked, not at build time.
        carSearchResultItemFactory.addNoOrLowFilterTagsAndSimilarResults(dataObjects, searchState, filteredSortedResults, CarStateCallbacks(viewModel::currentSearchState, viewModel::clearFilters), carFilterEvaluator)
        carSearchResultItemFactory.addDisclaimerFooter(dataObjects)
        carSearchResultItemFactory.addCESBanner(dataObjects, searchState)
    }
}

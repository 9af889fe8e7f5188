/*
 * Decorates a paged list of car search results with banners. The invoke method moves to the
 * default dispatcher, fills gaps between neighbouring items with separator banners chosen from
 * each item's result position and the search state, then adds header items and footer items that
 * the CarBannerInserter builds into lists. AppConfig feature flags gate the freemium and inline
 * price-alert banners. The freemium banner goes inline after the tenth result when the collated
 * count is above that ranking, and into the footer when the count is at most one above it.
 */
package com.pelratra.android.search.cars.domain

import androidx.paging.PagingData
import androidx.paging.insertFooterItem
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import carads.CarSearchAdImpression
import app.search.status.CarResultPosition
import app.search.status.CarStateCallbacks
import app.search.status.VestigoUtilities
import carresults.getCarResult
import carsearch.CarSearchState
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.filter.CarFilterEvaluator
import com.pelratra.android.search.cars.streamingsearch.CarSharingData
import com.pelratra.android.search.common.freemiumbanner.FreemiumBanner
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertBanner
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.withContext
import searchresults.SearchResultItem
import app.analytics.events.HiddenResultsTracker

class InsertCarBannersUseCase(
    private val appConfig: AppConfig,
    private val carFilterEvaluator: CarFilterEvaluator<CarSearchResult>,
    private val carSearchResultRepository: CarSearchResultsRepository,
    private val dispatchers: CoroutineDispatchers,
    private val carSearchResultItemFactory: CarBannerInserter,
    private val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    private val vestigoHiddenResultsBannerTracker: HiddenResultsTracker,
) {

    /**
     * The separator conditions are tried in order, so a gap gets at most one banner: car sharing
     * beats price alert, which beats freemium. Header and footer items are added after the
     * separators, so they never take part in these checks.
     */
    suspend operator fun invoke(pagingData: PagingData<SearchResultItem>, searchState: CarSearchState): PagingData<SearchResultItem> =
        withContext(dispatchers.default) {
            val decoratedPagingData = pagingData.insertSeparators { before: SearchResultItem?, after: SearchResultItem? ->
                when {
                    // Both neighbours are null only when the list has no items, so no banner is
                    // put into an empty list.
                    isResultsListEmpty(before, after) -> null
                    includeCarSharingBanner(before, searchState) -> insertCarSharingBanner(searchState)
                    includePriceAlertBanner(after, searchState) -> insertPriceAlertBanner()
                    includeFreemiumBanner(after, searchState) -> insertFreemiumBanner()
                    else -> null
                }
            }
            decoratedPagingData
                .insertHeaderElements(searchState)
                .insertFooterElements(searchState)
        }

    private fun isResultsListEmpty(before: SearchResultItem?, after: SearchResultItem?) = before == null && after == null

    private fun insertCarSharingBanner(searchState: CarSearchState): SearchResultItem {
        // Missing filter data or a missing car-sharing count gives a banner count of 0.
        val carSharingResults = searchState.filterData?.carSharing?.count ?: 0
        return CarSharingData(carSharingResults)
    }

    private fun includeCarSharingBanner(before: SearchResultItem?, searchState: CarSearchState): Boolean {
        // The banner goes in the gap right after the item whose result has isFirstP2P set. Items
        // that are not a CarResultPosition never match.
        val item = before as? CarResultPosition
        val result = item?.getCarResult()
        return if (result?.isFirstP2P == true) {
            carSearchResultItemFactory.showCarSharingBanner(searchState)
        } else {
            false
        }
    }

    /**
     * With FREEMIUM_RANKING 10 and 15 collated results, the banner fills the gap whose following
     * item has position 11, so it sits after position 10. Ad impressions count here too, since
     * getResultPosition reads their position.
     */
    private fun includeFreemiumBanner(afterResult: SearchResultItem?, searchState: CarSearchState): Boolean {
        val afterPosition = getResultPosition(afterResult)
        return isFreemiumBannerEnabled(searchState) &&
                searchState.collatedResultsWithAdsCount > FREEMIUM_RANKING &&
                afterPosition == FREEMIUM_RANKING + 1
    }

    private fun insertFreemiumBanner(): SearchResultItem {
        return FreemiumBanner
    }

    /**
     * The configured position is read only after shouldInsertPriceAlertBanner passes, because &&
     * stops early. With a configured position of 5, the banner fills the gap whose following item
     * has position 4.
     */
    private fun includePriceAlertBanner(afterResult: SearchResultItem?, searchState: CarSearchState): Boolean {
        val afterPosition = getResultPosition(afterResult)
        return shouldInsertPriceAlertBanner(searchState) &&
                appConfig.Feature_Inline_Price_Alert_Banner_Cars_Position()?.let { (afterPosition + 1) == it } ?: false
    }

    private fun insertPriceAlertBanner(): SearchResultItem = InlinePriceAlertBanner(true, TrackingPosition.INLINE)

    private fun shouldInsertPriceAlertBanner(searchState: CarSearchState): Boolean =
        appConfig.Feature_Inline_Price_Alert_Banner() &&
                searchState.collatedResultsWithAdsCount > appConfig.Feature_Inline_Price_Alert_Banner_Cars_Position()!!

    /**
     * Null and other item types give -1, so they never match a banner position.
     */
    private fun getResultPosition(searchResultItem: SearchResultItem?): Int = when (searchResultItem) {
        is CarResultPosition -> searchResultItem.position
        is CarSearchAdImpression -> searchResultItem.position
        else -> -1
    }

    /**
     * The order of these add calls is the order in which the header items appear above the
     * results.
     */
    private fun PagingData<SearchResultItem>.insertHeaderElements(searchState: CarSearchState): PagingData<SearchResultItem> {
        val headerBanners = ArrayList<SearchResultItem>()
        carSearchResultItemFactory.addTravelPolicyBanner(headerBanners, searchState)
        carSearchResultItemFactory.addDisplayMessages(headerBanners, searchState)
        carSearchResultItemFactory.addCurrencyWarning(headerBanners, searchState.pollResponseDetails)
        carSearchResultItemFactory.addCarRankingDisclaimer(headerBanners)
        carSearchResultItemFactory.addOmnibusDirectiveBanner(headerBanners)
        // The filter hint is added only when at least one result is left after filtering.
        if (searchState.filteredSortedResults.size > 0) {
            carSearchResultItemFactory.addFilterHint(
                headerBanners, searchState, carFilterEvaluator,
                VestigoUtilities(vestigoActivityInfoExtractor, vestigoHiddenResultsBannerTracker),
                carSearchResultRepository::clearFilters)
        }
        carSearchResultItemFactory.addPrivateDeals(headerBanners, searchState.hasPrivateRate)
        carSearchResultItemFactory.addPricePredictionHint(headerBanners, searchState)

        // Each header item goes on top, so insert in reverse to keep the list order.
        var pagingData = this
        headerBanners
            .asReversed()
            .forEach { pagingData = pagingData.insertHeaderItem(item = it) }
        return pagingData
    }

    private fun PagingData<SearchResultItem>.insertFooterElements(searchState: CarSearchState): PagingData<SearchResultItem> {
        val footerBanners = ArrayList<SearchResultItem>()
        // Footer freemium applies to short lists. For example, 8 collated results give no inline
        // slot at position 11, so the banner is put here instead.
        if (isFreemiumBannerEnabled(searchState) && searchState.collatedResultsWithAdsCount <= FREEMIUM_RANKING + 1) {
            footerBanners += FreemiumBanner
        }
        carSearchResultItemFactory.addNoOrLowFilterTagsAndSimilarResults(
            footerBanners, searchState, searchState.filteredSortedResults,
            CarStateCallbacks(
                { carSearchResultRepository.carSearchState.value },
                carSearchResultRepository::clearFilters),
            carFilterEvaluator)
        carSearchResultItemFactory.addDisclaimerFooter(footerBanners)
        carSearchResultItemFactory.addCESBanner(footerBanners, searchState)

        var pagingData = this
        // Each footer item is appended at the end, so plain forward order keeps the list order.
        footerBanners.forEach { pagingData = pagingData.insertFooterItem(item = it) }
        return pagingData
    }

    /**
     * Freemium is off while the inline price-alert flag is on, and also when there are no raw
     * results.
     */
    private fun isFreemiumBannerEnabled(searchState: CarSearchState) =
        appConfig.Feature_Freemium_Saving() && !appConfig.Feature_Inline_Price_Alert_Banner() && searchState.rawResultsCount > 0

    companion object {
        /**
         * The result position after which the inline freemium banner is placed.
         */
        const val FREEMIUM_RANKING = 10
    }
}

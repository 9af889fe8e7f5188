/*
 * Declares the operations that add banners, hints, disclaimers and messages to a Cars search
 * result list, plus a check for whether the car-sharing banner should show. Most operations take
 * the result list as a MutableList and return nothing, so their only effect is editing that list
 * in place. Calls made one after another on the same list therefore see each other's insertions.
 */
package com.pelratra.android.search.cars.domain

import app.search.status.CarStateCallbacks
import app.search.status.PollResponseDetails
import app.search.status.VestigoUtilities
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.filter.CarFilterEvaluator
import searchresults.SearchResultItem
import carsearch.CarSearchState

/**
 * Inserts banners into Cars search results.
 */
interface CarBannerInserter {

    fun showCarSharingBanner(searchState: CarSearchState): Boolean

    /**
     * Besides the list and state, this takes the filter evaluator, the VestigoUtilities instance
     * and a no-argument clearFiltersCallback that an inserted hint can hold and invoke later.
     */
    @Suppress("LongParameterList")
    fun addFilterHint(
        dataObjects: MutableList<SearchResultItem>,
        searchState: CarSearchState,
        carFilterEvaluator: CarFilterEvaluator<CarSearchResult>,
        vestigoUtilities: VestigoUtilities,
        clearFiltersCallback: () -> Unit
    )

    fun addOmnibusDirectiveBanner(dataObjects: MutableList<SearchResultItem>)

    fun addCarRankingDisclaimer(dataObjects: MutableList<SearchResultItem>)

    fun addTravelPolicyBanner(dataObjects: MutableList<SearchResultItem>, searchState: CarSearchState)

    fun addDisclaimerFooter(dataObjects: MutableList<SearchResultItem>)

    /**
     * The response details are nullable, so implementations must handle a search that has no poll
     * details yet.
     */
    fun addCurrencyWarning(
        dataObjects: MutableList<SearchResultItem>,
        responseDetails: PollResponseDetails?
    )

    /**
     * Unlike the other operations, this one also receives the already sorted and filtered results
     * and the state callbacks, on top of the filter evaluator.
     */
    fun addNoOrLowFilterTagsAndSimilarResults(
        dataObjects: MutableList<SearchResultItem>,
        searchState: CarSearchState,
        sortedFilteredResults: List<CarSearchResult>,
        carStateCallbacks: CarStateCallbacks,
        carFilterEvaluator: CarFilterEvaluator<CarSearchResult>
    )

    fun addPrivateDeals(dataObjects: MutableList<SearchResultItem>, hasPrivateRate: Boolean)

    fun addCESBanner(dataObjects: MutableList<SearchResultItem>, searchState: CarSearchState)

    fun addPricePredictionHint(dataObjects: MutableList<SearchResultItem>, searchState: CarSearchState)

    fun addDisplayMessages(dataObjects: MutableList<SearchResultItem>, searchState: CarSearchState)
}

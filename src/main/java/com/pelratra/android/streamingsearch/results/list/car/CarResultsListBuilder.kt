/*
 * Implements CarBannerInserter by adding banners, disclaimers, hints and fallback results to a
 * MutableList<SearchResultItem> owned by the caller, which becomes the car results list. Each add
 * method checks its own feature flag, legal setting or search-state condition. It then appends one
 * or more items, or returns without touching the list, so the order in which the caller invokes
 * the methods sets the order of items on screen. addCESBanner is the exception: it inserts at a
 * configured index clamped to the current list size, so where it lands depends on how many items
 * earlier calls already added. Active-filter checks go through two CarFilterDataSource adapters,
 * one reading live state through a callback and one fixed to a given state.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.app.Activity
import android.content.Context
import carsearch.CarSearchState
import carsearch.CarSort
import app.search.status.CarResultPosition
import app.search.status.CarStateCallbacks
import app.search.status.PollResponseDetails
import app.search.status.VestigoUtilities
import ces.CesRepository
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.k4b.TravelPolicyBanner
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.domain.CarBannerInserter
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarFilterEvaluator
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import com.pelratra.android.search.common.ces.CesSurveyBanner
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertBannerUtils
import com.pelratra.android.search.common.loadingpredictionbanner.PredictionLoadingBanner
import com.pelratra.android.search.common.omnibus.OmnibusDirective
import com.pelratra.android.search.filters.model.StreamingFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterUtils
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaFooter
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaType
import com.pelratra.android.streamingsearch.results.list.common.SearchDisplayMessagesBanner
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob
import filterstate.CarFiltersState
import carprediction.CarPricePredictionAction
import searchresults.SearchResultItem
import settings.ApplicationSettings

/**
 * Holds only injected collaborators and keeps no mutable state between calls, so each method works
 * from its arguments and the current configuration.
 */
class CarResultsListBuilder(
    private val appConfig: AppConfig,
    private val appContext: Context,
    private val carFilterUtils: CarFilterUtils,
    private val currencyRepository: CurrencyRepository,
    private val cesRepository: CesRepository,
    private val applicationSettings: ApplicationSettings,
    private val legalConfig: LegalConfig,
) : CarBannerInserter {

    /**
     * Calls the supplier on every property read instead of keeping a state, so it reflects
     * whatever the callback returns at that moment; a null state gives null filterData.
     */
    private class SearchStateFilterSource(private val latestSearchState: () -> CarSearchState?) : CarFilterDataSource {
        override val filterData get() = latestSearchState.invoke()?.filterData
        override val searchState get() = latestSearchState.invoke()
    }

    /**
     * Captures the state and its filterData once at construction, so later reads stay tied to the
     * state passed in even if the search moves on.
     */
    private class SnapshotFilterSource(searchState: CarSearchState) : CarFilterDataSource {
        override val filterData: CarFilterData? = searchState.filterData
        override val searchState: CarSearchState? = searchState
    }

    /**
     * True only for WAIT or BUY; a null prediction or any other action gives false, because the
     * safe calls compare null against each constant.
     */
    private fun isValidForDisplay(pricePrediction: CarPricePrediction?): Boolean {
        return pricePrediction?.carPricePredictionAction == CarPricePredictionAction.WAIT ||
            pricePrediction?.carPricePredictionAction == CarPricePredictionAction.BUY
    }

    /**
     * False on a fatal or poll error; otherwise true only when at least one filter is active and
     * the visible count is at or below the threshold. For example, with threshold 3, two active
     * filters and 2 visible results it returns true, while with no active filters it returns false
     * at any count.
     */
    private fun isNoOrLowResults(
        latestSearchState: () -> CarSearchState?,
        noOrLowResultsThreshold: Int,
        visibleResultsCount: Int,
    ): Boolean {
        // Holds the whole latest search state, not an error; a null state skips the error check
        // and goes on to count filters.
        val error = latestSearchState.invoke()

        if (error != null && error.isFatalOrPollError) {
            return false
        }

        var filterCount = 0
        // A failure while counting is logged and leaves filterCount at 0, which makes the method
        // return false, so the no-or-low section is just left out.
        try {
            val filterSource = SearchStateFilterSource(latestSearchState = latestSearchState)
            filterCount = carFilterUtils.getActiveFiltersCount(
                filterDataSource = filterSource,
                res = appContext.resources,
                currencyConverterCurrencyCode = currencyRepository.selectedCurrencyCode,
            )
        } catch (e: Exception) {
            Logger.error(null, "Error getting active filters count", e)
        }

        return filterCount != 0 && visibleResultsCount <= noOrLowResultsThreshold
    }

    /**
     * Adds the footer object only when the legal config requires the French ranking disclaimer;
     * otherwise the list is unchanged.
     */
    override fun addDisclaimerFooter(dataObjects: MutableList<SearchResultItem>) {
        if (legalConfig.isFrenchRankingCriteriaDisclaimerRequired) {
            dataObjects.add(RankingCriteriaFooter)
        }
    }

    override fun addTravelPolicyBanner(dataObjects: MutableList<SearchResultItem>, searchState: CarSearchState) {
        val details = searchState.pollResponseDetails
        // Returns without adding anything when poll details are missing or the policy list is null
        // or empty.
        val policies = details?.appliedTravelPolicies?.takeIf { it.isNotEmpty() } ?: return

        dataObjects.add(
            TravelPolicyBanner(
                context = appContext,
                appliedTravelPolicies = policies,
            ),
        )
    }

    /**
     * Runs only when isNoOrLowResults holds. It then appends, in order, an explanation banner, a
     * similar-results header and up to noOrLowResultsRecommendedCount extra cars from the
     * RECOMMENDED sort. The header is added even when no extra car qualifies, with a flag telling
     * it the similar list is empty.
     */
    override fun addNoOrLowFilterTagsAndSimilarResults(
        dataObjects: MutableList<SearchResultItem>,
        searchState: CarSearchState,
        sortedFilteredResults: List<CarSearchResult>,
        carStateCallbacks: CarStateCallbacks,
        carFilterEvaluator: CarFilterEvaluator<CarSearchResult>,
    ) {
        // The check reads the callback's latest state, not the searchState argument that the rest
        // of this method uses.
        if (!isNoOrLowResults(
                latestSearchState = carStateCallbacks.latestSearchState,
                noOrLowResultsThreshold = applicationSettings.noOrLowResultsThreshold,
                visibleResultsCount = sortedFilteredResults.size,
            )
        ) {
            return
        }

        // Add a banner explaining the no or low results
        val numberOfResults = sortedFilteredResults.size
        val filterData = searchState.filterData
        // The banner uses the search's own currency when it has one, otherwise the user's selected
        // one; its apply action ignores both arguments and only rebroadcasts the current
        // background search state.
        dataObjects.add(
            NoOrLowCarsExplanation(
                visibleResultsCount = numberOfResults,
                filterData = filterData,
                currencyCode = searchState.currencyCode ?: currencyRepository.selectedCurrencyCode,
                clearFiltersAction = {
                    carStateCallbacks.clearFiltersCallback.invoke()
                },
                applyFiltersAction = { _, _ -> StreamingCarSearchBackgroundJob.broadcastCurrentState() },
                context = appContext,
            ),
        )

        // Calculate the car items we've rendered so far
        val filteredRenderedResultIds = sortedFilteredResults.map(CarSearchResult::resultId).toSet()

        // Pull a larger list of cars, and then pick non-rendered ones from it
        val allCars = searchState.getFilteredSortedResults(CarSort.RECOMMENDED)
        // The evaluator is used only when filter data exists; with null filter data, no car is
        // dropped for default visibility.
        val filtersActive = if (filterData != null) {
            carFilterEvaluator
        } else {
            null
        }

        // A car is dropped if it is already rendered, or if filterData is a StreamingFilterData
        // and the evaluator says the car is not shown by default; any other filterData type keeps
        // it. The lazy sequence stops once enough cars are taken. Positions restart at 0 for these
        // extras. E.g. with 10 recommended cars, 2 already rendered and a count of 3, the first 3
        // remaining eligible cars get positions 0, 1 and 2.
        val toRender = allCars
            .asSequence()
            .filterNot { carSearchResult ->
                filteredRenderedResultIds.contains(carSearchResult.resultId) ||
                    // Filter out cars the active filters would not show by default
                    (filtersActive != null &&
                        filterData is StreamingFilterData &&
                        !filtersActive.showsByDefault(
                            viewState = filterData,
                            carSearchResult = carSearchResult,
                        ))
            }
            .take(applicationSettings.noOrLowResultsRecommendedCount)
            .mapIndexed { index, carSearchResult ->
                CarResultPosition(
                    result = carSearchResult,
                    position = index,
                )
            }
            .toList()

        // Add header to mention that we know there were no results that met these criteria
        dataObjects.add(
            CarSimilarResultsHeader(
                isSimilarResultsEmpty = toRender.isEmpty(),
                context = appContext,
            ),
        )
        // Add the new non-rendered cars.
        dataObjects.addAll(toRender)
    }

    /**
     * Two or more messages go into one expandable banner, and a single message is added directly
     * as an item unless the always-expandable flag is on. With no messages, nothing is added. E.g.
     * with the flag off, 1 message is added itself; with the flag on, it gets the banner.
     */
    override fun addDisplayMessages(dataObjects: MutableList<SearchResultItem>, searchState: CarSearchState) {
        val messages = searchState.displayMessages
        if ((appConfig.Feature_RP_Always_Use_Expandable_Messages() && messages.isNotEmpty()) ||
            messages.size > 1
        ) {
            dataObjects.add(SearchDisplayMessagesBanner(messages = messages))
        } else if (messages.size == 1) {
            dataObjects.add(messages.iterator().next())
        }
    }

    override fun addCESBanner(dataObjects: MutableList<SearchResultItem>, searchState: CarSearchState) {
        // Shown only after the search completes, with the survey feature on and the repository
        // agreeing.
        if (!searchState.isSearchComplete || !appConfig.Feature_CES_Survey() || !cesRepository.shouldShowCESSurvey()) {
            return
        }

        // The index config is assumed non-null whenever the survey feature is on; !! throws
        // NullPointerException otherwise.
        val cesSurveyPosition = appConfig.Feature_CES_Survey_Banner_Index()!!
        // The constructor flag is true exactly when the list is shorter than the configured index,
        // which is also when the insert below is clamped to the end.
        val cesSurveyBanner = CesSurveyBanner(dataObjects.size < cesSurveyPosition)
        // E.g. index 5 with 3 items inserts at 3, the end; with 8 items it inserts at 5 and shifts
        // later items down.
        dataObjects.add(cesSurveyPosition.coerceAtMost(dataObjects.size), cesSurveyBanner)
    }

    /**
     * Uses the same legal gate as addDisclaimerFooter but adds the car ranking criteria type
     * instead of the footer object.
     */
    override fun addCarRankingDisclaimer(dataObjects: MutableList<SearchResultItem>) {
        if (legalConfig.isFrenchRankingCriteriaDisclaimerRequired) {
            dataObjects.add(RankingCriteriaType.CAR_RANKING_CRITERIA)
        }
    }

    /**
     * Adds the omnibus directive object only when the legal config requires it for cars.
     */
    override fun addOmnibusDirectiveBanner(dataObjects: MutableList<SearchResultItem>) {
        if (legalConfig.isCarsOmnibusDirectiveRequired) {
            dataObjects.add(OmnibusDirective)
        }
    }

    /**
     * Nothing is added without poll details or when the response has no conversion rates;
     * otherwise the banner carries the user's selected currency code and those rates.
     */
    override fun addCurrencyWarning(dataObjects: MutableList<SearchResultItem>, responseDetails: PollResponseDetails?) {
        responseDetails ?: return
        val currencyCode = currencyRepository.selectedCurrencyCode
        val couldConvert = responseDetails.conversionRates.isNotEmpty()
        if (couldConvert) {
            dataObjects.add(CurrencyBannerDataItem(currencyCode, responseDetails.conversionRates))
        }
    }

    /**
     * Added only when the results include a private rate and the no-personal-data server feature
     * is off.
     */
    override fun addPrivateDeals(dataObjects: MutableList<SearchResultItem>, hasPrivateRate: Boolean) {
        if (!appConfig.Feature_Server_NoPersonalData() && hasPrivateRate) {
            dataObjects.add(PrivateDealsBanner())
        }
    }

    /**
     * True only when more than one car-sharing result exists, no filters are active for this
     * state, and the banner has not been shown yet. A missing car-sharing count counts as 0, so
     * the result is false. The snapshot source ties the filter check to the given state.
     */
    override fun showCarSharingBanner(searchState: CarSearchState): Boolean {
        val carSharingCount = searchState.filterData?.carSharing?.count ?: 0

        return carSharingCount > 1 &&
            !CarFiltersState(SnapshotFilterSource(searchState), appContext.resources).isActive() &&
            !searchState.isCarSharingBannerShown
    }

    override fun addFilterHint(
        dataObjects: MutableList<SearchResultItem>,
        searchState: CarSearchState,
        carFilterEvaluator: CarFilterEvaluator<CarSearchResult>,
        vestigoUtilities: VestigoUtilities,
        clearFiltersCallback: () -> Unit,
    ) {
        val filterHintData = searchState.getFilterHintData(searchState, carFilterEvaluator)

        val cheaperItemsCount = filterHintData.cheaperResultsCount
        // A null or zero count of cheaper results adds no banner.
        if (cheaperItemsCount != null && cheaperItemsCount > 0) {
            // On click, tracking runs only if the view's context resolves to an Activity,
            // otherwise an error is logged; in both cases the filters are then cleared.
            val hiddenResultsBanner = FilterHintBanner(
                context = appContext,
                searchState = searchState,
                onClickListener = {
                    val activity = ContextUtils.castContextTo(it.context, Activity::class.java)

                    if (activity != null) {
                        vestigoUtilities.vestigoHiddenResultsBannerTracker
                            .trackHiddenResultsBannerClick(
                                vestigoActivityInfo = vestigoUtilities.vestigoActivityInfoExtractor
                                    .extractActivityInfo(activity),
                            )
                    } else {
                        Logger.error(null, "Could not cast context to Activity")
                    }

                    clearFiltersCallback.invoke()
                },
            )

            dataObjects.add(hiddenResultsBanner)
        }
    }

    /**
     * Does nothing when price prediction is off. A WAIT or BUY prediction wins: with the inline
     * alert flag on it is wrapped for the header, otherwise the prediction itself is the item.
     * Without one, and with the inline flag on, a loading banner is shown while the search runs
     * and an inline alert banner once it completes. With the flag off, nothing is added.
     */
    override fun addPricePredictionHint(dataObjects: MutableList<SearchResultItem>, searchState: CarSearchState) {
        if (!appConfig.Feature_Car_Price_Prediction()) return

        val pricePrediction = searchState.pricePrediction
        if (pricePrediction != null && isValidForDisplay(pricePrediction)) {
            if (appConfig.Feature_Inline_Price_Alert_Banner()) {
                // Show tip-top price prediction banner
                dataObjects.add(UpdatedCarPricePrediction(pricePrediction, TrackingPosition.HEADER))
            } else {
                // Show price prediction as usual
                dataObjects.add(pricePrediction)
            }
        } else if (appConfig.Feature_Inline_Price_Alert_Banner() && !searchState.isSearchComplete) {
            // Set the prediction loading banner when loading
            dataObjects.add(PredictionLoadingBanner(TrackingPosition.HEADER))
        } else if (searchState.isSearchComplete && appConfig.Feature_Inline_Price_Alert_Banner()) {
            // Add an inline banner for price prediction once search is complete
            InlinePriceAlertBannerUtils.addInlinePriceAlertBanner(dataObjects, true, 0, TrackingPosition.HEADER)
        }
    }
}

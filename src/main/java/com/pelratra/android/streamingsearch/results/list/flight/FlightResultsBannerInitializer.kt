/*
 * Builds the ordered list of items for the flight search results screen: message and promotional
 * banners on top, then the results interleaved with ads, then fallback recommendations when
 * filters leave few results, and footer items last. initializeDataObjects is the only entry point;
 * it reads the search state once and calls the private add helpers in a fixed order, each
 * appending to, or inserting into, the same mutable list passed in. The order matters: result
 * positions start at the list size left by the header banners, and the CES banner is placed by
 * index into everything added before it. Feature flags from the app config, legal config and
 * application settings decide which items appear.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import ces.CesRepository
import searchresults.SearchResultItem
import android.content.Context
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.k4b.TravelPolicyBanner
import com.pelratra.android.search.common.ces.CesSurveyBanner
import com.pelratra.android.search.common.freemiumbanner.FreemiumBannerUtils
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertBannerUtils
import com.pelratra.android.search.common.loadingpredictionbanner.PredictionLoadingBanner
import com.pelratra.android.search.common.omnibus.OmnibusDirective
import com.pelratra.android.search.flight.data.model.SearchSort
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction
import com.pelratra.android.streamingsearch.model.flight.FlightRequestUtils
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PriceAction
import com.pelratra.android.streamingsearch.results.list.DayOfWeekSearchBanner
import com.pelratra.android.streamingsearch.results.list.FlightFiltersHost
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaFooter
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaType
import com.pelratra.android.streamingsearch.results.list.common.SearchDisplayMessagesBanner
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.streamingsearch.service.flight.iris.IrisResponseAdapter
import flightlistitems.PrivateDealsUnlockedBanner
import settings.ApplicationSettings

/**
 * Keeps no state of its own beyond the injected collaborators, so the same instance can rebuild
 * the list on every call.
 */
class FlightResultsBannerInitializer(
    private val buildConfigHelper: BuildConfigHelper,
    private val appConfig: AppConfig,
    private val applicationSettings: ApplicationSettings,
    private val legalConfig: LegalConfig,
    private val loginController: LoginController,
    private val cesRepository: CesRepository
) : DataObjectsInitializer {

    /**
     * Runs last, so the configured index counts every item added before it, banners included.
     */
    private fun addCESBanner(dataObjects: MutableList<SearchResultItem>, flightSearchState: FlightSearchState) {
        if (flightSearchState.isSearchComplete && appConfig.Feature_CES_Survey() && cesRepository.shouldShowCESSurvey()) {
            // Example with index 5: a list of 5 or more items gets the banner inserted at index 5
            // with flag false (size 5 puts it at the end); a list of 3 gets it appended with flag
            // true.
            if (dataObjects.size >= appConfig.Feature_CES_Survey_Banner_Index()) {
                // Insert at a specific index
                dataObjects.add(appConfig.Feature_CES_Survey_Banner_Index(), CesSurveyBanner(false))
            } else {
                // When the survey is triggered but the index to be inserted is greater than the size of the listing,
                // then show the banner at bottom
                dataObjects.add(CesSurveyBanner(true))
            }
        }
    }

    private fun addCO2EmissionBanner(
        dataObjects: MutableList<SearchResultItem>,
        sort: SearchSort,
        adapter: IrisResponseAdapter
    ) {
        // A null banner from the adapter adds nothing, even under this sort.
        if (sort == SearchSort.LESS_CO2) {
            // only add the banner if sorted by the co2 emissions
            adapter.carbonEmissionBanner?.let(dataObjects::add)
        }
    }

    private fun addDayOfWeekSearchBanner(
        dataObjects: MutableList<SearchResultItem>,
        isSavingsBannerAdded: Boolean,
        request: StreamingFlightSearchRequest
    ) {
        // The nearby airports banner takes precedence: when it was added, the day-of-week banner
        // is skipped.
        if (!isSavingsBannerAdded && request.showDayOfWeekSearchBanner()) {
            dataObjects.add(DayOfWeekSearchBanner(request))
        }
    }

    private fun addFilterHint(
        dataObjects: MutableList<SearchResultItem>,
        searchState: FlightSearchState,
        visibleResultsCount: Int,
        callbacks: FlightResultsCallbacks
    ) {
        // With zero visible results no hint is built; otherwise it is kept only when its
        // cheapestHiddenPrice is non-null.
        if (visibleResultsCount != 0) {
            FilterHintBanner(
                searchState,
                {
                    // The click is tracked even when the context cannot be cast to
                    // FlightFiltersHost; in that case clearing filters is simply skipped.
                    val host = ContextUtils.castContextTo(it.context, FlightFiltersHost::class.java)
                    callbacks.trackHiddenResultsBannerClick()
                    host?.clearFilters()
                }).takeIf { it.cheapestHiddenPrice != null }?.let(dataObjects::add)
        }
    }

    private fun addInlinePriceAlertBanner(
        dataObjects: MutableList<SearchResultItem>,
        resultsAndAds: List<SearchResultItem>,
        request: StreamingFlightSearchRequest?,
        isMultiCityTrip: Boolean
    ) {
        // The results-and-ads list must be strictly longer than the configured position; position
        // 3 needs at least 4 items. Null requests, region-based trips and multi-city trips get no
        // banner.
        if (appConfig.Feature_Inline_Price_Alert_Banner()
            && resultsAndAds.size > appConfig.Feature_Inline_Price_Alert_Banner_Flights_Position()
            && request != null && !request.isRegionBasedTrip() && !isMultiCityTrip
        ) {
            InlinePriceAlertBannerUtils.addInlinePriceAlertBanner(
                dataObjects,
                canPushAlertsUser = true,
                position = appConfig.Feature_Inline_Price_Alert_Banner_Flights_Position(),
                TrackingPosition.INLINE
            )
        }
    }

    private fun addNearbyAirportsCTA(
        dataObjects: MutableList<SearchResultItem>,
        searchState: FlightSearchState,
        callbacks: FlightResultsCallbacks
    ): Boolean {
        // Reported to the caller so the day-of-week banner can be suppressed.
        var nearbyCtaAdded = false

        // Only when the airports filter is untouched and a response exists; just the first
        // nearby-airport saving is used, and a missing id is tracked as an empty string.
        if (!searchState.isAirportsFilterWasChanged && searchState.responseAdapter.hasResponse) {
            searchState.responseAdapter.savingInfoList.find { it.isNearByAirport }?.let {
                dataObjects.add(NearbyAirportsBanner(it))
                nearbyCtaAdded = true
                callbacks.trackNearbyAirportBanner(it.id?.value.orEmpty())
            }
        }
        return nearbyCtaAdded
    }

    private fun addNoOrLowResults(
        dataObjects: MutableList<SearchResultItem>,
        unfilteredResultIds: Set<String>,
        initialPosition: Int,
        visibleResultsCount: Int,
        context: Context,
        searchState: FlightSearchState,
        viewModel: FlightSearchResultsViewModel
    ) {
        // Nothing is added unless the no-or-low-results rule holds, so the header and
        // recommendations only appear together with the filter items.
        if (isNoOrLowResults(searchState, visibleResultsCount, viewModel)) {
            dataObjects.add(
                NoOrLowResultsFilterItems(
                    visibleResultsCount,
                    searchState.filterData,
                    viewModel,
                    { viewModel.resetFilters() },
                    { _, _, cabinCodeFilterModified, sitesCodeFilterModified ->
                        viewModel.onFilterStateChanged()
                        // Only cabin or sites filter changes alter the request and trigger a new
                        // search; other changes just notify the view model.
                        if (cabinCodeFilterModified || sitesCodeFilterModified) {
                            viewModel.request.let {
                                if (cabinCodeFilterModified) it.clearCabinFilterData()
                                if (sitesCodeFilterModified) it.clearSitesFilterData()
                            }
                            viewModel.updateSearch()
                        }
                    }, context
                ))

            // Candidates are over-fetched by the visible count, since those already shown are
            // skipped; with 2 visible and a recommended count of 5, up to 7 are fetched.
            val similarResultsCount = applicationSettings.noOrLowResultsRecommendedCount
            val similarResults = mutableListOf<SearchResultItem>()
            var currentPosition = initialPosition
            val similarResultsToFetch = visibleResultsCount + similarResultsCount
            val filteredResults = searchState.getRecommendedDefaultFilteredResults(similarResultsToFetch)
            var i = 0
            // Stops once enough are accepted or candidates run out, so fewer than the recommended
            // count may be shown.
            while (similarResults.size < similarResultsCount && i < filteredResults.size) {
                with(filteredResults[i++]) {
                    // Skips results already in the visible list and those whose leg count
                    // disagrees with the request; positions continue from initialPosition and only
                    // count accepted items.
                    if (!unfilteredResultIds.contains(resultId) && checkValidLegs(searchState.request, this)) {
                        similarResults.add(MergedFlightResultItem(this, currentPosition++))
                    }
                }
            }
            // The header is added even with no recommendations and is told whether the list is
            // empty.
            dataObjects.add(SimilarResultsHeaderState(similarResults.isEmpty(), context))
            dataObjects.addAll(similarResults)
        }
    }

    private fun addPricePredictionHint(
        dataObjects: MutableList<SearchResultItem>,
        searchState: FlightSearchState,
        callbacks: FlightResultsCallbacks,
        isMultiCityTrip: Boolean
    ) {
        // Exactly one of the two variants runs, chosen by the K10 flag.
        if (appConfig.Feature_Price_Prediction_K10()) {
            addPricePredictionHintK10(dataObjects, searchState, callbacks, isMultiCityTrip)
        } else {
            addPricePredictionHintV1(dataObjects, searchState, callbacks, isMultiCityTrip)
        }
    }

    private fun addPricePredictionHintK10(
        dataObjects: MutableList<SearchResultItem>,
        searchState: FlightSearchState,
        callbacks: FlightResultsCallbacks,
        isMultiCityTrip: Boolean
    ) {
        // Holds true when a non-UNDECIDED prediction was tracked and added, or null when none was;
        // tracking happens before the add.
        val alertBannerAdded = searchState.pricePredictionK10
            ?.takeIf { it.prediction != PriceAction.UNDECIDED }
            ?.also { callbacks.trackPricePredictionK10(searchState, it) }
            ?.let { dataObjects.add(it) }

        val positionHeader = TrackingPosition.HEADER
        // The loading and inline-alert paths apply only when no prediction banner was added and
        // the inline alert feature is on.
        val isInlinePriceAlertView = alertBannerAdded == null && appConfig.Feature_Inline_Price_Alert_Banner()
        val isSearchCompleteWithoutAlert =
            isInlinePriceAlertView && searchState.isSearchSafe && searchState.isSearchComplete

        // While a safe search is still running, a loading placeholder holds the header slot;
        // multi-city trips get none.
        val shouldAddPredictionLoading = isInlinePriceAlertView && searchState.isSearchSafe &&
                !searchState.isSearchComplete && !isMultiCityTrip

        // Once the search completes without a prediction, the inline alert goes in at position 0
        // with header tracking, unless the request is null, region-based or multi-city.
        val isInlineAlertBannerAdded = isSearchCompleteWithoutAlert
                && searchState.request != null
                && !searchState.request.isRegionBasedTrip()
                && !isMultiCityTrip

        // The two conditions differ on isSearchComplete, so at most one of these items is added.
        if (shouldAddPredictionLoading) {
            dataObjects.add(PredictionLoadingBanner(positionHeader))
        } else if (isInlineAlertBannerAdded) {
            InlinePriceAlertBannerUtils.addInlinePriceAlertBanner(
                dataObjects,
                canPushAlertsUser = true,
                position = 0,
                positionHeader
            )
        }
    }

    private fun addPricePredictionHintV1(
        dataObjects: MutableList<SearchResultItem>,
        searchState: FlightSearchState,
        callbacks: FlightResultsCallbacks,
        isMultiCityTrip: Boolean
    ) {
        // A prediction must pass isValidForDisplay; with the inline alert feature on it is wrapped
        // as a header item, otherwise added as is.
        val alertBannerAdded = searchState.pricePredictionV1
            ?.takeIf { FlightPricePrediction.isValidForDisplay(it) }
            ?.also { callbacks.trackPricePredictionV1(searchState, it) }
            ?.let {
                if (appConfig.Feature_Inline_Price_Alert_Banner()) {
                    dataObjects.add(PricePredictionUpdatedItem(it, TrackingPosition.HEADER))
                } else {
                    dataObjects.add(it)
                }
            }

        val positionHeader = TrackingPosition.HEADER
        // From here the logic matches the K10 variant: loading placeholder while running, inline
        // alert at position 0 once complete.
        val isInlinePriceAlertView = alertBannerAdded == null && appConfig.Feature_Inline_Price_Alert_Banner()
        val isSearchCompleteWithoutAlert =
            isInlinePriceAlertView && searchState.isSearchSafe && searchState.isSearchComplete

        val shouldAddPredictionLoading = isInlinePriceAlertView && searchState.isSearchSafe &&
                !searchState.isSearchComplete && !isMultiCityTrip

        val isInlineAlertBannerAdded = isSearchCompleteWithoutAlert
                && searchState.request != null
                && !searchState.request.isRegionBasedTrip()
                && !isMultiCityTrip

        if (shouldAddPredictionLoading) {
            dataObjects.add(PredictionLoadingBanner(positionHeader))
        } else if (isInlineAlertBannerAdded) {
            InlinePriceAlertBannerUtils.addInlinePriceAlertBanner(
                dataObjects,
                canPushAlertsUser = true,
                position = 0,
                positionHeader
            )
        }
    }

    private fun addPrivateDealsUnlockedBanner(
        dataObjects: MutableList<SearchResultItem>,
        adapter: IrisResponseAdapter,
        callbacks: FlightResultsCallbacks
    ) {
        val userSignedIn = loginController.isUserSignedIn
        // All three must hold: the response has a private fare, the user is signed in and the
        // callbacks report the banner as displayed.
        if (adapter.isContainsPrivateFare && userSignedIn && callbacks.isUnlockedPrivateDealsBannerDisplayed()) {
            dataObjects.add(PrivateDealsUnlockedBanner)
        }
    }

    private fun addRankingCriteria(dataObjects: MutableList<SearchResultItem>) {
        // The same legal flag also drives the footer, which additionally needs the isMomondo
        // build.
        if (legalConfig.isFrenchRankingCriteriaDisclaimerRequired) {
            dataObjects.add(RankingCriteriaType.FLIGHT_RANKING_CRITERIA_BEST_FLIGHTS)
        }
    }

    private fun addRankingCriteriaFooter(dataObjects: MutableList<SearchResultItem>) {
        if (buildConfigHelper.isMomondo && legalConfig.isFrenchRankingCriteriaDisclaimerRequired) {
            dataObjects.add(RankingCriteriaFooter)
        }
    }

    private fun addResultsAndAds(dataObjects: MutableList<SearchResultItem>, resultsAndAds: List<SearchResultItem>) {
        dataObjects.addAll(resultsAndAds)
        // The freemium banner is added only when the inline price alert feature is off.
        if (appConfig.Feature_Freemium_Saving() && !appConfig.Feature_Inline_Price_Alert_Banner()) {
            FreemiumBannerUtils.addFreemiumBanner(dataObjects, adOnTop = true)
        }
    }

    private fun addSearchDisplayMessages(dataObjects: MutableList<SearchResultItem>, flightSearchState: FlightSearchState) {
        val displayMessages = flightSearchState.getDisplayMessages(appConfig)
        // More than one message is grouped into an expandable banner; exactly one is grouped only
        // when the always-expandable flag is on, otherwise added as is; none adds nothing.
        if (displayMessages.size > 1) {
            dataObjects.add(SearchDisplayMessagesBanner(displayMessages))
        } else if (appConfig.Feature_RP_Always_Use_Expandable_Messages() && displayMessages.isNotEmpty()) {
            dataObjects.add(SearchDisplayMessagesBanner(displayMessages))
        } else if (displayMessages.size == 1) {
            dataObjects.add(displayMessages.first())
        }
    }

    private fun addTravelPolicyBanner(
        dataObjects: MutableList<SearchResultItem>,
        context: Context,
        adapter: IrisResponseAdapter
    ) {
        // Requires business trip mode and a non-empty policy list; a missing summary adds nothing.
        adapter.travelPolicySummary
            ?.policyItems
            ?.takeIf { applicationSettings.isBusinessTripMode }
            ?.takeIf { it.isNotEmpty() }
            ?.let { dataObjects.add(TravelPolicyBanner(context, it)) }
    }

    private fun checkValidLegs(request: StreamingFlightSearchRequest?, result: MergedFlightSearchResult): Boolean {
        val expectedLegs = request?.legs?.size ?: 0
        val actualLegs = result.legs?.size ?: 0
        // Counts match, or the request has legs while the result has none. A request with 2 legs
        // and a result with 1 fails and is logged; with a null request, expected is 0 and a result
        // with legs fails without logging.
        val legsMatch = expectedLegs == actualLegs || (request?.legs != null && result.legs == null)

        if (!legsMatch && request != null) {
            Logger.errorWithExtras(null, "Leg count mismatch") {
                addExtra("requestLegCount", expectedLegs)
                addExtra("responseLegCount", actualLegs)
            }
        }
        return legsMatch
    }

    private fun generateResultsAndAds(
        dataObjects: MutableList<SearchResultItem>,
        initialResultPosition: Int,
        preList: List<SearchResultItem>,
        request: StreamingFlightSearchRequest?
    ) {
        val includeOmnibusDirective = legalConfig.isFlightsOmnibusDirectiveRequired
        // The directive must be displayed even when there aren't any results, so it is added
        // alone.
        if (preList.isEmpty() && includeOmnibusDirective) {
            // The directive must be displayed even when there aren't any results
            dataObjects.add(OmnibusDirective)
        } else {
            var resultPosition = initialResultPosition
            var includedOmnibusDirective = false
            preList.forEach { item ->
                if (item is MergedFlightSearchResult) {
                    // Placed once, right before the first flight result, so any leading ads stay
                    // above it.
                    if (includeOmnibusDirective && !includedOmnibusDirective) {
                        dataObjects.add(OmnibusDirective)
                        includedOmnibusDirective = true
                    }
                    // A result failing the leg check is dropped, but its position number is still
                    // consumed below.
                    if (checkValidLegs(request, item)) {
                        dataObjects.add(MergedFlightResultItem(item, resultPosition))
                    }
                } else {
                    dataObjects.add(item)
                }
                // Every item, ads and dropped results included, advances the counter; from 4 with
                // [ad, flight, bad flight, flight], the flights get 5 and 7.
                resultPosition++
            }
        }
    }

    private fun isNoOrLowResults(
        searchState: FlightSearchState,
        visibleResultsCount: Int,
        viewModel: FlightSearchResultsViewModel
    ): Boolean {
        // All must hold: no fatal or poll error, at least one active filter, and visible results
        // at or below the threshold.
        return !searchState.isFatalOrPollError && viewModel.flightFilterUtils.activeFilterCount != 0
                && visibleResultsCount <= applicationSettings.noOrLowResultsThreshold
    }

    override fun initializeDataObjects(
        dataObjects: MutableList<SearchResultItem>,
        context: Context,
        searchState: FlightSearchState,
        viewModel: FlightSearchResultsViewModel,
        callbacks: FlightResultsCallbacks

    ) {
        // Display messages are added first, so they sit above every other banner.
        addSearchDisplayMessages(dataObjects, searchState)

        val adapter = searchState.responseAdapter
        val request = searchState.request
        // The price-check flag is passed only when the request exists and is a price check.
        val filteredResults = searchState.getFilteredSortedMergedResults(request?.isPriceCheck == true)
        // Ids of the results already shown, used to keep them out of the similar results.
        val unfilteredResultIds = filteredResults.map { it.resultId }.toSet()
        val selectedSort = searchState.sort
        val visibleResultsCount = filteredResults.size
        // Must run before the day-of-week banner, whose presence depends on this result.
        val isSavingsBannerAdded = addNearbyAirportsCTA(dataObjects, searchState, callbacks)
        // A null request counts as not multi-city.
        val isMultiCityTrip = request?.let { FlightRequestUtils.isMultiCityTrip(it) } ?: false

        if (request != null) {
            addDayOfWeekSearchBanner(
                dataObjects,
                isSavingsBannerAdded,
                request
            )
        }

        addFilterHint(dataObjects, searchState, visibleResultsCount, callbacks)
        addRankingCriteria(dataObjects)
        addCO2EmissionBanner(dataObjects, selectedSort, adapter)

        // Price prediction hints are skipped for a null request and for region-based trips.
        if (request != null && !request.isRegionBasedTrip()) {
            addPricePredictionHint(dataObjects, searchState, callbacks, isMultiCityTrip)
        }

        addTravelPolicyBanner(dataObjects, context, adapter)
        addPrivateDealsUnlockedBanner(dataObjects, adapter, callbacks)
        // Initialize our content list
        val resultsAndAds = mutableListOf<SearchResultItem>()
        // Result numbering starts after the header banners, so the first result's position equals
        // their count.
        val initialResultPosition = dataObjects.size
        // Ads are collated according to the selected sort before positions are assigned.
        val preList = adapter.collateWithInlineAds(selectedSort, filteredResults)
        generateResultsAndAds(
            resultsAndAds,
            initialResultPosition,
            preList,
            request
        )
        addResultsAndAds(dataObjects, resultsAndAds)
        // Runs after the results are appended so the configured position can land among them.
        addInlinePriceAlertBanner(dataObjects, resultsAndAds, request, isMultiCityTrip)
        // Similar results continue numbering after the last position given to the results and
        // ads, which includes the banners above them.
        addNoOrLowResults(
            dataObjects,
            unfilteredResultIds,
            initialResultPosition + preList.size,
            visibleResultsCount,
            context,
            searchState,
            viewModel
        )

        // Footer first, then the CES banner, whose index may place it above the footer or append
        // it after.
        addRankingCriteriaFooter(dataObjects)
        addCESBanner(dataObjects, searchState)
    }
}

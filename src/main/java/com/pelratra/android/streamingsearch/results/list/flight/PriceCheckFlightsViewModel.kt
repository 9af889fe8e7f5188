/*
 * Builds the rows of a flight price check list from a FlightSearchState and publishes them through
 * uiState. onNewSearchState finishes the screen on a fatal or poll error. Otherwise it calls
 * updateListData, which runs extractItems on the io dispatcher and emits a new PriceCheckUiState,
 * or logs and shows an error dialog if that fails. extractItems appends rows in a fixed order:
 * header, price prediction hint, main result, inline subtitle, alternatives, then footer rows once
 * the search is complete. Both prediction paths share one flag in SavedStateHandle, so each tracks
 * the first prediction shown after the search completes and not later ones.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import searchresults.SearchResultItem
import pricecheck.PriceCheckTracker
import textstyles.TextStyles
import android.app.Application
import android.content.Context
import android.text.SpannableString
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pelratra.android.AppResources.StringResources
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.toolkit.text.SpanUtils
import com.pelratra.android.core.toolkit.text.StyledTextService
import com.pelratra.android.core.util.Logger
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.search.flight.data.model.SearchSort
import com.pelratra.android.search.flight.pricecheck.header.PriceCheckHeaderItem
import com.pelratra.android.search.flight.pricecheck.inline.PriceCheckInlineItem
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.PredictionType
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PriceAction
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10
import com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates.FlightListSpacerDelegate
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.streamingsearch.service.flight.iris.IrisResponseAdapter
import com.pelratra.android.streamingsearch.service.flight.iris.PriceCheckResults
import com.pelratra.core.coroutines.CoroutineDispatchers
import com.pelratra.core.coroutines.suspendRunCatching
import flightlistitems.PriceAlertItem
import flightlistitems.ReportProblemItem
import flightlistitems.SeeAllFlightsItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vestigo.VestigoPricePredictionTracker

/**
 * savedStateHandle holds only the prediction tracking flag; the other dependencies style text,
 * read a feature flag or send tracking events.
 */
class PriceCheckFlightsViewModel(
    app: Application,
    private val savedStateHandle: SavedStateHandle,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val vestigoPricePredictionTracker: VestigoPricePredictionTracker,
    private val appConfig: AppConfig,
    private val styledTextService: StyledTextService,
    private val priceCheckTracker: PriceCheckTracker,
    private val pricePredictionTracker: PricePredictionTracker,
) : BaseViewModel(app) {

    /**
     * Starts as a default PriceCheckUiState and is replaced whole on each successful update in
     * updateListData.
     */
    private val _uiState = MutableStateFlow(PriceCheckUiState())
    val uiState: StateFlow<PriceCheckUiState> = _uiState.asStateFlow()

    /**
     * Adds the other price check results: the result with the cheapest price, the best result (or the alternative
     * result, depending on how the exact match result was chosen), and the fastest result. If there are not enough of
     * these results to fill the alternative results requirement (it's possible for each result to be the same), then
     * more of the most recommended flights are added.
     */
    private fun addOtherPriceCheckResults(
        items: MutableList<SearchResultItem>,
        responseAdapter: IrisResponseAdapter,
        priceCheckResults: PriceCheckResults,
        isBestExactMatchResult: Boolean,
    ) {
        // Ids shown as alternatives so far. The main result (the exact match, else the best) is
        // checked separately in each filter, so no alternative repeats it or another alternative.
        val resultsAdded = mutableSetOf<String>()
        // The main result is best when best stood in for a missing exact match, otherwise the
        // exact match. If both are null, mainResultId is null and no candidate is excluded for
        // matching it.
        val mainResultId = if (isBestExactMatchResult) priceCheckResults.best?.resultId else priceCheckResults.exactMatch?.resultId

        // Cheapest is checked first, so when cheapest and fastest share an id, only the cheapest
        // entry is added.
        priceCheckResults.cheapest?.takeIf { cheapestResult ->
            mainResultId != cheapestResult.resultId && !resultsAdded.contains(cheapestResult.resultId)
        }?.let { result ->
            items += result
            resultsAdded.add(result.resultId)
        }
        // When the exact match is the main result, best may appear as an alternative; when best is
        // the main result, the alternative result takes that slot instead.
        if (!isBestExactMatchResult) {
            priceCheckResults.best?.takeIf { bestResult ->
                mainResultId != bestResult.resultId && !resultsAdded.contains(bestResult.resultId)
            }?.let { result ->
                items += result
                resultsAdded.add(result.resultId)
            }
        } else {
            priceCheckResults.alternative?.takeIf { alternativeResult ->
                mainResultId != alternativeResult.resultId && !resultsAdded.contains(alternativeResult.resultId)
            }?.let { result ->
                items += result
                resultsAdded.add(result.resultId)
            }
        }
        // Fastest comes last, so it is dropped if its id matches the main result or the cheapest
        // or best/alternative added above.
        priceCheckResults.fastest?.takeIf { fastestResult ->
            mainResultId != fastestResult.resultId && !resultsAdded.contains(fastestResult.resultId)
        }?.let { result ->
            items += result
            resultsAdded.add(result.resultId)
        }

        // If we don't have at least three alternate results, add top recommended flights until it has three
        if (resultsAdded.size < ALTERNATIVE_RESULTS_ON_SCREEN) {
            // Only runs when fewer than three distinct alternatives were found. Six recommended
            // results are fetched so that enough remain after dropping sponsored ones, the main
            // result and ids already shown. For example, if cheapest and fastest share an id and
            // best is added, two ids are in the set, so one more recommended flight is taken.
            responseAdapter
                .getDefaultFilteredResults(SearchSort.RECOMMENDED, OVERFLOW_RESULT_COUNT)
                .filterNot { searchResult ->
                    searchResult.isSponsored || mainResultId == searchResult.resultId || resultsAdded.contains(searchResult.resultId)
                }
                .take(ALTERNATIVE_RESULTS_ON_SCREEN - resultsAdded.size)
                .let { results -> items.addAll(results) }
        }
    }

    /**
     * Adds the price check header built from the header and sub header messages, if either is present.
     */
    private fun addPriceCheckHeader(items: MutableList<SearchResultItem>, context: Context, searchState: FlightSearchState) {
        // Takes the first message with the header id and drops blank text, so a null list, a
        // missing id and blank text all give null.
        val title = searchState.priceCheckMessages?.firstOrNull { searchDisplayMessage -> searchDisplayMessage.id == ID_PRICE_CHECK_HEADER }?.text?.takeUnless { title ->
            title.isBlank()
        }
        val subtitle = searchState.priceCheckMessages?.firstOrNull { searchDisplayMessage -> searchDisplayMessage.id == ID_PRICE_CHECK_SUB_HEADER }?.text?.takeUnless { subTitle ->
            subTitle.isBlank()
        }

        // The header is added when at least one line exists; the missing line is passed to
        // PriceCheckHeaderItem as null.
        if (title != null || subtitle != null) {
            val resolvedTitle = title?.let { styledTextService.parseKayakStyledText(context, it) }
            val resolvedSubtitle = subtitle?.let { styledTextService.parseKayakStyledText(context, it) }
            items += PriceCheckHeaderItem(resolvedTitle, resolvedSubtitle)
        }
    }

    /**
     * Adds the exact match result, or the best search result if there is no exact match.
     * A shimmer is shown on the result while the search is not complete.
     *
     * @return True if the best search result was chosen by default, false otherwise.
     */
    private fun addPriceCheckResult(items: MutableList<SearchResultItem>, searchState: FlightSearchState, priceCheckResults: PriceCheckResults): Boolean {
        // If exactMatch exists, its let yields the Unit from the add, so the elvis branch is
        // skipped and false is returned. Otherwise best is added and the early return gives true.
        // With neither, nothing is added and false is returned.
        priceCheckResults.exactMatch?.let { exactMatch ->
            items.addWithShimmerVisibility(searchState, exactMatch)
        } ?: priceCheckResults.best?.let { best ->
            items.addWithShimmerVisibility(searchState, best)
            return true
        }

        return false
    }

    /**
     * Sets the flag on the result object itself before adding it, so each rebuild resets the
     * shimmer from the current completeness of the search.
     */
    private fun MutableList<SearchResultItem>.addWithShimmerVisibility(searchState: FlightSearchState, result: MergedFlightSearchResult) {
        // Only show the shimmer while the search is not complete
        result.isPriceCheckExactPriceShimmerVisible = !searchState.isSearchComplete
        add(result)
    }

    private fun addPriceCheckSubtitle(
        items: MutableList<SearchResultItem>,
        context: Context,
        searchState: FlightSearchState,
        isAIHintVisible: Boolean,
    ) {
        val subtitle = searchState.priceCheckMessages?.firstOrNull { searchDisplayMessage -> searchDisplayMessage.id == ID_PRICE_CHECK_SUBTITLE }?.text?.takeUnless { subTitle ->
            subTitle.isBlank()
        }
        val priceCheckResults = searchState.responseAdapter.priceCheckResults

        // Three cases. While the search runs and alternatives still load, a localized skeleton
        // message is shown in small header style. After completion, the server subtitle is shown
        // if it is not blank. Otherwise no inline row is added, for example when the search is
        // running but alternatives have finished loading.
        if (!searchState.isSearchComplete && priceCheckResults.isAlternativesLoading) {
            val skeletonMessage = context.getString(StringResources.PRICE_CHECK_SKELETON_MESSAGE)
            val text = SpanUtils.withSpan(
                SpannableString.valueOf(skeletonMessage),
                TextStyles.headerSmall(context),
            )
            items.add(PriceCheckInlineItem(text, isAIHintVisible))
        } else if (searchState.isSearchComplete && subtitle != null) {
            val resolvedSubtitle = styledTextService.parseKayakStyledText(context, subtitle)
            items.add(PriceCheckInlineItem(resolvedSubtitle, isAIHintVisible))
        }
    }

    private fun addPricePredictionHint(items: MutableList<SearchResultItem>, searchState: FlightSearchState) {
        // The feature flag picks exactly one prediction model per rebuild; the other model's
        // prediction is ignored.
        if (appConfig.Feature_Price_Prediction_K10()) {
            addPricePredictionHintV2(items, searchState)
        } else {
            addPricePredictionHintV1(items, searchState)
        }
    }

    private fun addPricePredictionHintV1(items: MutableList<SearchResultItem>, searchState: FlightSearchState) {
        // A V1 prediction is shown only if isValidForDisplay accepts it. Tracking is attempted on
        // every rebuild but sends nothing until the search is complete.
        searchState.pricePredictionV1?.takeIf { pricePrediction ->
            FlightPricePrediction.isValidForDisplay(pricePrediction)
        }?.let { pricePrediction ->
            trackPricePredictionV1(searchState, pricePrediction)
            items.add(pricePrediction)
        }
    }

    private fun addPricePredictionHintV2(items: MutableList<SearchResultItem>, searchState: FlightSearchState) {
        // Any K10 prediction other than UNDECIDED is shown, even while the search is still
        // running.
        searchState.pricePredictionK10?.takeIf { pricePredictionK10 ->
            pricePredictionK10.prediction != PriceAction.UNDECIDED
        }?.let { pricePredictionK10 ->
            trackPricePredictionV2(searchState, pricePredictionK10)
            items.add(pricePredictionK10)
        }
    }

    /**
     * Missing origin or destination airport codes become empty strings, which are passed to the
     * price alert row.
     */
    private suspend fun extractItems(context: Context, searchState: FlightSearchState): List<SearchResultItem> = withContext(coroutineDispatchers.io) {
        val responseAdapter = searchState.responseAdapter
        val priceCheckResults = responseAdapter.priceCheckResults
        val airportCodeOrigin = searchState.request?.origin?.airportCode ?: ""
        val airportCodeDestination = searchState.request?.destination?.airportCode ?: ""
        val items = mutableListOf<SearchResultItem>()

        addPriceCheckHeader(items, context, searchState)
        addPricePredictionHint(items, searchState)

        val bestOverallResult = addPriceCheckResult(items, searchState, priceCheckResults)
        // The hint flag is true whenever a main result row was added, whether it was the exact
        // match or best.
        addPriceCheckSubtitle(items, context, searchState, priceCheckResults.exactMatch != null || bestOverallResult)

        // Alternatives appear once the search completes, or earlier as soon as they are no longer
        // loading.
        if (searchState.isSearchComplete || !priceCheckResults.isAlternativesLoading) {
            addOtherPriceCheckResults(items, responseAdapter, priceCheckResults, bestOverallResult)
        }

        // Footer rows are added only after completion. With no results, a spacer and the report
        // row are added; otherwise see-all, an inline price alert and the report row. While the
        // search runs there is no footer.
        if (searchState.isSearchComplete && !responseAdapter.hasResults) {
            items.add(FlightListSpacerDelegate)
            items.add(ReportProblemItem)
        } else if (searchState.isSearchComplete) {
            items.add(priceCheckSeeAllFlightsItem)
            items.add(PriceAlertItem(airportCodeOrigin, airportCodeDestination, TrackingPosition.INLINE))
            items.add(ReportProblemItem)
        }

        return@withContext items
    }

    /**
     * Builds a new SeeAllFlightsItem with the localized label on every access.
     */
    private val priceCheckSeeAllFlightsItem: SearchResultItem
        get() = SeeAllFlightsItem(context.getString(StringResources.FLIGHTS_PRICE_CHECK_SEE_ALL_RESULTS))

    /**
     * Reads false when the key is absent or holds anything other than true. Because it lives in
     * SavedStateHandle, it is restored with the rest of the saved state.
     */
    private var isPricePredictionTracked: Boolean
        get() = savedStateHandle.get<Boolean>(KEY_PRICE_PREDICTION_TRACKED) == true
        set(value) {
            savedStateHandle[KEY_PRICE_PREDICTION_TRACKED] = value
        }

    private fun trackPricePredictionV1(searchState: FlightSearchState, pricePrediction: FlightPricePrediction) {
        // The flag is set before the tracker call, so an exception still leaves the prediction
        // marked as tracked. The exception is swallowed and the event is not retried.
        if (searchState.isSearchComplete && !isPricePredictionTracked) {
            isPricePredictionTracked = true
            try {
                // The advice text sent to the tracker is the localized string for the prediction
                // type's adviceId.
                when (pricePrediction.predictionType) {
                    PredictionType.BUY -> vestigoPricePredictionTracker
                        .trackPricePredictionTeaserWithBuyAdvice(context.getString(pricePrediction.predictionType.adviceId))
                    PredictionType.WAIT -> vestigoPricePredictionTracker
                        .trackPricePredictionTeaserWithWaitAdvice(context.getString(pricePrediction.predictionType.adviceId))
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun trackPricePredictionV2(searchState: FlightSearchState, pricePrediction: PricePredictionK10) {
        if (searchState.isSearchComplete) {
            try {
                // After completion the flag is set on every call, but the event is sent only when
                // it was false before; a failure is logged instead of rethrown.
                val trackedPreviously = isPricePredictionTracked
                isPricePredictionTracked = true
                if (!trackedPreviously) {
                    pricePredictionTracker.trackK10PricePredictionShown(pricePrediction)
                }
            } catch (ignored: Exception) {
                Logger.error(message = "Failed to track price prediction", throwable = ignored)
            }
        }
    }

    /**
     * Finishes the activity on a fatal or poll error, otherwise updates the list once the search has a request.
     */
    fun onNewSearchState(context: Context, searchState: FlightSearchState) {
        // Errors take precedence. A state without a request is ignored and leaves the current list
        // unchanged.
        if (searchState.isFatalOrPollError) {
            finishActivityCommand.call()
        } else if (searchState.request != null) {
            updateListData(context, searchState)
        }
    }

    fun trackPriceCheckPollingComplete() {
        priceCheckTracker.trackPriceCheckPollingComplete()
    }

    /**
     * The default argument reuses the last emitted search state, so the list can be rebuilt
     * without a new state. Each call launches its own coroutine, and the last one to emit wins.
     */
    fun updateListData(context: Context, searchState: FlightSearchState = _uiState.value.searchState) {
        viewModelScope.launch {
            suspendRunCatching {
                // The loading flags come from the same priceCheckResults instance the rows are
                // built from, so the emitted state is consistent.
                val priceCheckResults = searchState.responseAdapter.priceCheckResults

                val items = extractItems(context, searchState)

                // tryEmit on a MutableStateFlow always succeeds and replaces the current value.
                _uiState.tryEmit(
                    PriceCheckUiState(
                        searchState,
                        priceCheckResults.isExactLoading,
                        priceCheckResults.isAlternativesLoading,
                        items,
                    )
                )
            }.onFailure { e ->
                Logger.error(message = "PriceCheck data could not be updated", throwable = e)
                // After logging, the dialog is shown and the previous uiState stays in place.
                showUnexpectedErrorDialogCommand.call()
            }
        }
    }

    companion object {
        /**
         * The target number of alternative rows below the main result.
         */
        private const val ALTERNATIVE_RESULTS_ON_SCREEN = 3
        /**
         * Recommended results fetched when backfilling, leaving room for those removed by the
         * sponsored, main-result and already-shown filters.
         */
        private const val OVERFLOW_RESULT_COUNT = 6

        /**
         * Matched against SearchDisplayMessage.id in priceCheckMessages to find header, sub header
         * and inline subtitle text.
         */
        private const val ID_PRICE_CHECK_HEADER = "PRICE_CHECK_HEADER"
        private const val ID_PRICE_CHECK_SUB_HEADER = "PRICE_CHECK_SUBHEADER"
        private const val ID_PRICE_CHECK_SUBTITLE = "PRICE_CHECK_SUBTITLE"

        /**
         * Prefixed with the class name to avoid clashing with other keys in the same
         * SavedStateHandle.
         */
        private const val KEY_PRICE_PREDICTION_TRACKED = "PriceCheckFlightsViewModel.KEY_PRICE_PREDICTION_TRACKED"
    }
}

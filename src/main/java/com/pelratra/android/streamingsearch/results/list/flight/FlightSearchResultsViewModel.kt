/*
 * Runs the flight search results screen by turning search states from the job scheduler into list
 * items, one-shot UI commands and tracking events. The scheduler delivers each new state through
 * newSearchState into flightSearchState. A MediatorLiveData maps every state into
 * flightResultsList on the IO dispatcher. Search starts go through checkAndStart, restartSearch
 * and handleSessionChange, which reuse or mint a tracking search id before calling the scheduler.
 * The intent request, pre-filtering, price check search and once-only tracking flags live in the
 * SavedStateHandle. Many getters call requireFlightSearchState or responseAdapter, and the second
 * of these throws until a state carries a response adapter.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import pricealert.BannerPlacement
import pricealert.InlinePriceAlertBannerTracker
import ces.CesRepository
import searchresults.SearchResultItem
import app.analytics.events.HiddenResultsTracker
import app.analytics.events.SurveyTracker
import snapshot.SearchResult
import snapshot.SearchResultsSnapshotTracker
import snapshot.SearchResultsSnapshotType
import apprating.AppRatingConditionTracker
import pricecheck.VestigoPriceCheckTracker
import screenshot.VestigoScreenshotTracker
import formatting.FlightSearchFormatter
import settings.ConfigurationSettings
import vestigotracking.ResultsTracker
import vestigo.VestigoPriceAlertTracker
import vestigo.VestigoPricePredictionTracker
import vestigo.VestigoTracker
import actions.FragmentActionHandler
import sharing.ShareReceiver
import sharing.Shareable
import sharing.ShareUtils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelratra.android.AppResources
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.ItemAdapter
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadEventValue
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.feedback.ui.FeedbackUserPrompt
import com.pelratra.android.k4b.TripApprovalUtils
import com.pelratra.android.preferences.ApplicationSettingsRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.common.ces.CesSurveySubmittedAction
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction.InlinePriceAlertCreateEvent
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction.InlinePriceAlertDeleteEvent
import com.pelratra.android.search.common.performance.SearchInitiationSource
import com.pelratra.android.search.filters.model.FilterChangeSource
import com.pelratra.android.search.flight.data.model.CarbonEmissionBanner
import com.pelratra.android.search.flight.data.model.SearchSort
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.ui.results.CarbonEmissionAction
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import com.pelratra.android.streamingsearch.filterselection.FilterSelectionBroadcaster
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction
import com.pelratra.android.streamingsearch.model.flight.FlightsPriceCheckSearch
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.PredictionType
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10
import com.pelratra.android.streamingsearch.results.SessionChangeType
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterUtils
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterUtilsImpl
import com.pelratra.android.streamingsearch.service.flight.FilterDataHandler
import com.pelratra.android.streamingsearch.service.flight.FlightSearchJobScheduler
import com.pelratra.android.streamingsearch.service.flight.FlightSearchSnapshot
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.streamingsearch.service.flight.FlightSearchUiState
import com.pelratra.android.streamingsearch.service.flight.iris.IrisResponseAdapter
import com.pelratra.android.tracking.streamingsearch.SearchTrackingEvents as SearchTracking
import com.pelratra.android.tracking.streamingsearch.SearchTrackingEvents as StreamingSearchTracking
import com.pelratra.android.web.UrlReportingWebViewActivity
import com.pelratra.core.coroutines.CoroutineDispatchers
import com.pelratra.core.coroutines.handleException
import com.pelratra.core.coroutines.suspendRunCatching

import java.util.UUID

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The searchRequest, searchPreFiltering and priceCheckSearch parameters are only read during
 * construction. init writes them into the saved state, and from then on the getters read them back
 * from there.
 */
class FlightSearchResultsViewModel(
    app: Application,
    private val savedStateHandle: SavedStateHandle,
    internal val flightSearchJobScheduler: FlightSearchJobScheduler,
    private val appRatingConditionTracker: AppRatingConditionTracker,
    val appConfig: AppConfig,
    private val filterSelectionBroadcaster: FilterSelectionBroadcaster,
    private val priceFormatter: PriceFormatter,
    internal val flightResultsListMapper: DataObjectsInitializer,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val flightSearchFormatter: FlightSearchFormatter,
    private val vestigoPricePredictionTracker: VestigoPricePredictionTracker,
    private val vestigoNearbyAirportBannerTracker: ResultsTracker,
    private val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    private val vestigoHiddenResultsBannerTracker: HiddenResultsTracker,
    private val configurationSettings: ConfigurationSettings,
    private val i18NUtils: I18NUtils,
    private val loginController: LoginController,
    private val legalConfig: LegalConfig,
    searchRequest: StreamingFlightSearchRequest,
    searchPreFiltering: FlightsFilterSelections?,
    priceCheckSearch: FlightsPriceCheckSearch?,
    private val flightSearchPerformanceTracker: FlightSearchPerformanceTracker,
    private val vestigoInlinePriceAlertBannerTracker: InlinePriceAlertBannerTracker,
    private val vestigoPriceCheckTracker: VestigoPriceCheckTracker,
    private val pricePredictionTracker: PricePredictionTracker,
    private val filterDataHandler: FilterDataHandler,
    private val applicationSettingsRepository: ApplicationSettingsRepository,
    val buildConfigHelper: BuildConfigHelper,
    private val searchResultsSnapshotTracker: SearchResultsSnapshotTracker,
    private val vestigoScreenshotTracker: VestigoScreenshotTracker,
    val tracker: VestigoTracker,
    val vestigoPriceAlertTracker: VestigoPriceAlertTracker,
    val cesTracker: SurveyTracker,
    val cesRepository: CesRepository,
) : BaseViewModel(app) {

    // Keys into savedStateHandle under which the intent data and the once-only flags are stored,
    // so they are kept together with the saved state rather than in plain fields.
    companion object {
        private const val KEY_INTENT_REQUEST = "StreamingFlightSearchResultsViewModel.KEY_INTENT_REQUEST"
        private const val KEY_INTENT_PRE_FILTERING = "StreamingFlightSearchResultsViewModel.KEY_INTENT_PRE_FILTERING"
        private const val KEY_INTENT_IS_PRICE_CHECK = "StreamingFlightSearchResultsViewModel.KEY_INTENT_IS_PRICE_CHECK"
        private const val KEY_NEARBY_AIRPORTS_BANNER_TRACKED = "StreamingFlightSearchResultsViewModel.KEY_NEARBY_AIRPORTS_BANNER_TRACKED"
        private const val KEY_PRICE_PREDICTION_TRACKED = "StreamingFlightSearchResultsViewModel.KEY_PRICE_PREDICTION_TRACKED"
        private const val KEY_PRICE_ALERT_TOGGLE_ENABLED = "StreamingFlightSearchResultsViewModel.KEY_PRICE_ALERT_TOGGLE_ENABLED"
        private const val KEY_UNLOCKED_PRIVATE_DEALS_DISPLAYED =
            "StreamingFlightSearchResultsViewModel.KEY_UNLOCKED_PRIVATE_DEALS_DISPLAYED"
    }

    // Holds the error passed with the latest newSearchState call, or null when that call had none.
    // It is replaced on every call, even when the state itself is ignored and a restart runs
    // instead.
    var fatalCause: Throwable? = null
        private set

    // Like fatalCause, this is overwritten by each newSearchState call.
    var isRepollHandleExpired: Boolean = false
        private set

    // Starts as a not-started state, and every assignment in this class is non-null, so
    // requireFlightSearchState does not throw here. responseAdapter may still be null in the
    // not-started state.
    private val flightSearchState = MutableLiveData(FlightSearchState.createNotStarted())
    // Holds the receiver returned by the most recent shareResultCard call. ShareUtils.share may
    // return null.
    private val shareReceiver = MutableLiveData<ShareReceiver?>()
    // Its only source is flightSearchState, wired in init, and onFlightResultsListUpdate writes it
    // asynchronously.
    private val flightResultsList = MediatorLiveData<List<SearchResultItem>>()
    // Kept between searches: createNewTrackingSearch reuses it as long as the performance tracker
    // still reports its session as initiated.
    private var trackingSearchId: UUID? = null
    // Holds the latest list-mapping coroutine. It is cancelled when a newer state starts mapping,
    // so an older result cannot land after a newer one.
    private var listUpdateJob: Job? = null

    // Initialised from the constructor parameter, so it is true only for price check searches.
    // Only hidePriceCheckMenu clears it, and nothing here sets it back to true.
    var isPriceCheckMenu: Boolean = priceCheckSearch != null
        private set

    // Backed by the saved state with a default of false, so the toggle survives alongside the
    // other saved keys.
    val isPriceAlertToggled = savedStateHandle.getLiveData(KEY_PRICE_ALERT_TOGGLE_ENABLED, false)

    // Receives the login challenge command from startLoginChallengeForPriceAlerts.
    val command: CommandLiveData<NavigationCommand> = CommandLiveData()

    // Receives HiddenResultsBannerAction, CarbonEmissionAction, FeedbackUserPrompt and
    // CesSurveySubmittedAction. Each one is set with value rather than posted.
    val action: CommandLiveData<FragmentActionHandler> = CommandLiveData()

    // Posted by deletePriceAlert after the toggle-off event has been tracked.
    val removePriceAlertCommand: CommandLiveData<Unit> = CommandLiveData()

    // Posted by the price alert toggle path when no login gate applies, and set directly by
    // createPriceAlert.
    val createPriceAlertCommand: CommandLiveData<Unit> = CommandLiveData()

    // Carries Started, Done and Reset. Started and Done carry the current state's isSearchComplete
    // at the moment they are sent.
    val progressChanged: CommandLiveData<SearchProgress> = CommandLiveData()

    val tripSaveSelectedCommand: CommandLiveData<TripSaveAction> = CommandLiveData()

    val saveResultOutcomeCommand = CommandLiveData<ResultOutcome>()

    val unsaveResultOutcomeCommand = CommandLiveData<ResultOutcome>()

    // Fired by showAllPriceCheckResults only after isPriceCheckMenu has been cleared.
    val switchPriceCheckToAllResultsCommand = CommandLiveData<Unit>()

    // Evaluated once at construction. It needs Android 14 (API 34) or newer and the
    // screenshot-share feature flag, and a later change to the flag does not affect this instance.
    val isScreenshotCallbackSupported =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && appConfig.Feature_RP_DP_Trigger_Share_From_Screenshot()

    // init writes this key before anything can read it. The !! throws a NullPointerException if
    // the key is ever missing.
    private val intentRequest: StreamingFlightSearchRequest
        get() = savedStateHandle.get<StreamingFlightSearchRequest>(KEY_INTENT_REQUEST)!!

    // A new info object is built on each access, always for the flights category and the "results"
    // page.
    private val vestigoActivityInfo: VestigoActivityInfo
        get() = VestigoActivityInfo(TrackingCategory.FLIGHTS.trackingName, "results", null, null, false)

    // Handed to the mapper, so list items reach tracking and the banner flag through this view
    // model.
    internal val callbacks = FlightSearchCallbacks()

    val filterData: FlightFilterData?
        get() = currentSearchState.filterData

    // Falls back to the stored intent request whenever the current state has no request of its
    // own.
    val request: StreamingFlightSearchRequest
        get() = currentSearchState.request ?: intentRequest

    val preFiltering: FlightsFilterSelections?
        get() = savedStateHandle[KEY_INTENT_PRE_FILTERING]

    // Its searchId is forwarded to the scheduler on every search start, and it is null for normal
    // searches.
    val priceCheckSearch: FlightsPriceCheckSearch?
        get() = savedStateHandle[KEY_INTENT_IS_PRICE_CHECK]

    // Builds a new FlightFilterUtilsImpl bound to this view model on each access.
    val flightFilterUtils: FlightFilterUtils
        get() = FlightFilterUtilsImpl(this, context)

    val currentSearchState: FlightSearchState
        get() = requireFlightSearchState()

    // Reads the currency from the state. formatPrice and isSearchCurrencyReady read it from the
    // response adapter instead.
    val currencyCode: String?
        get() = requireFlightSearchState().currencyCode

    fun getFlightSearchState(): LiveData<FlightSearchState> = flightSearchState
    fun getShareReceiver(): LiveData<ShareReceiver?> = shareReceiver
    fun getFlightResultsList(): LiveData<List<SearchResultItem>> = flightResultsList

    fun getUrlWebviewParams(
        context: Context,
        title: String,
        url: String,
    ): UrlReportingWebViewActivity.Params {
        // Only the context, title and url vary; every other argument is fixed.
        return UrlReportingWebViewActivity.Params(context, title, url, null, false, false, false, false, true)
    }

    // Returns 0 when the state has no request or the request has no legs.
    val numberOfLegs: Int
        get() = currentSearchState.request?.legs?.size ?: 0

    // Order matters here. The source is added first so that every later state value reaches the
    // list, and the saved state is written before any getter reads intentRequest. The request is
    // rebuilt with a flag that is true only for price check searches.
    init {
        flightResultsList.addSource(flightSearchState) { onFlightResultsListUpdate(it) }
        setIntentRequest(StreamingFlightSearchRequest(searchRequest, priceCheckSearch != null))
        setPreFiltering(searchPreFiltering)
        setPriceCheckSearch(priceCheckSearch)

        // observeForever keeps the mediator active even when no screen observes the list, so
        // mapping runs for every state. trackFirstResult is called on every list value, not only
        // the first.
        flightResultsList.observeForever(::trackFirstResult)
    }

    // Passed to the snapshot tracker as toResultFun. require throws IllegalArgumentException for
    // any item that is not a MergedFlightSearchResult, so that tracker must only hand over result
    // rows.
    internal fun mapSearchResult(item: SearchResultItem): SearchResult {
        require(item is MergedFlightSearchResult)
        return SearchResult(
            resultId = item.resultId,
            providerCode = item.cheapestProviderName,
            price = item.price,
            bookingId = item.bookingId
        )
    }

    // Rebuilds the result items from a search state. Fatal or poll errors, and states that are not
    // search-safe, are skipped, so the list keeps its previous value. Mapping runs on the IO
    // dispatcher and the result is set back on the main thread; a newer state cancels an older
    // mapping. On failure the list is left as it was, the error is logged and the error dialog is
    // requested.
    private fun onFlightResultsListUpdate(state: FlightSearchState) {
        if (!state.isFatalOrPollError) {
            if (state.isSearchSafe) {
                // Cancels the previous mapping before starting another, so two overlapping states
                // cannot race to write the list.
                listUpdateJob?.cancel()
                listUpdateJob = viewModelScope.launch {
                    suspendRunCatching {
                        val items = withContext(coroutineDispatchers.io) {
                            mutableListOf<SearchResultItem>().also {
                                // The mapper fills the new list in place. It gets this view model
                                // and the callbacks so the items it builds can call back into
                                // them.
                                flightResultsListMapper.initializeDataObjects(it, context, state, this@FlightSearchResultsViewModel, callbacks)
                            }
                        }
                        // Runs after withContext returns, back on the coroutine's main dispatcher,
                        // which is why value can be set rather than posted.
                        flightResultsList.value = items
                    }.onFailure {
                        Logger.error(message = "Failure on adapter updating search state", throwable = it)
                        showUnexpectedErrorDialogCommand.postValue(Unit)
                    }
                }
            }
        }
    }

    // Throws IllegalArgumentException with this message while the state has no response adapter.
    // The airport, currency, logo, share and approval methods below all rely on it.
    private val responseAdapter: IrisResponseAdapter
        get() = requireNotNull(flightSearchState.value?.responseAdapter) { "Response adapter is null" }

    fun requireFlightSearchState(): FlightSearchState =
        requireNotNull(flightSearchState.value) { "Flight search state is null" }

    // Example: an airport found with a stationType returns its cityCode, or its city when cityCode
    // is null. An unknown code, or an airport with no stationType, returns the code itself, so
    // "ABC" yields "ABC".
    fun getCityNameFor(airportCode: String?): String? {
        val airport = responseAdapter.getAirportByAirportCode(airportCode)
        return if (airport?.stationType != null) {
            airport.cityCode ?: airport.city
        } else {
            airportCode
        }
    }

    // Follows the same rule as getCityNameFor, but when the short station name is missing it falls
    // back to the code.
    fun getStationNameFor(airportCode: String?): String? {
        val airport = responseAdapter.getAirportByAirportCode(airportCode)
        return if (airport?.stationType != null) {
            airport.shortStationName ?: airportCode
        } else {
            airportCode
        }
    }

    fun isLessCo2Sort(): Boolean {
        return flightSearchState.value?.sort == SearchSort.LESS_CO2
    }

    // Returns null until the response adapter knows the currency. The price is formatted rounded.
    fun formatPrice(price: Int): String? {
        return responseAdapter.currencyCode?.let { priceFormatter.formatPriceRounded(price, it) }
    }

    internal fun trackNearbyAirportBannerInternal(id: String) {
        vestigoNearbyAirportBannerTracker.trackNearbyAirportBannerShownEvent(id)
    }

    fun isSearchCurrencyReady(): Boolean {
        return responseAdapter.currencyCode != null
    }

    fun getAirlineLogoUrl(airlineCode: String): String? {
        return responseAdapter.getAirlineLogoUrl(airlineCode)
    }

    // Sets the lap-infant price option each time a search starts, true when at least one lap
    // infant is requested. The Started progress event is sent only for a new search. Unlike
    // restartSearch, this passes the pre-filtering on to the scheduler.
    fun checkAndStart(isStartNewSearch: Boolean): Job {
        return viewModelScope.launch(handleException()) {
            applicationSettingsRepository.flightsPriceOptionInfantInLapOverride = request.ptcParams.lapInfantsCount > 0
            if (isStartNewSearch) {
                progressChanged.setValue(SearchProgress.Started(currentSearchState.isSearchComplete))
            }
            appRatingConditionTracker.triggerFlightSearchCountUserCondition()
            val trackingSearchId = createNewTrackingSearch()
            flightSearchJobScheduler.startSearch(request, preFiltering, trackingSearchId, priceCheckSearch?.searchId)
        }
    }

    // Example: with a stored id whose session is still initiated, that same id is returned and
    // nothing is tracked. With no id, or an ended session, a random UUID is stored and tracked as
    // an AUTO-initiated search.
    internal suspend fun createNewTrackingSearch(): UUID {
        return trackingSearchId?.takeIf { flightSearchPerformanceTracker.isSessionInitiated(it) }
            ?: run {
                UUID.randomUUID().also {
                    updateTrackingSearchId(it)
                    flightSearchPerformanceTracker.trackSearchInitiated(it, SearchInitiationSource.AUTO)
                }
            }
    }

    // The toggle-on is tracked before the gate check, so it is recorded even when the user is sent
    // to log in instead. The gate applies only when the gating feature is on and the user is not
    // signed in.
    private fun gatePriceAlertOrCreatePriceAlert(trackingPosition: TrackingPosition) {
        trackInlinePriceAlertBannerToggleOn(trackingPosition)
        val shouldPromptForLogin = appConfig.Feature_Gate_Price_Alerts() && !loginController.isUserSignedIn
        if (shouldPromptForLogin) {
            startLoginChallengeForPriceAlerts()
        } else {
            createPriceAlertCommand.postValue(Unit)
        }
    }

    // Tracks the toggle-off, then asks the UI to remove the alert.
    private fun deletePriceAlert(trackingPosition: TrackingPosition) {
        trackInlinePriceAlertBannerToggleOff(trackingPosition)
        removePriceAlertCommand.postValue(Unit)
    }

    fun dispatchPriceAlertEvent(event: InlinePriceAlertAction) {
        when (event) {
            is InlinePriceAlertCreateEvent -> gatePriceAlertOrCreatePriceAlert(event.position)
            is InlinePriceAlertDeleteEvent -> deletePriceAlert(event.position)
        }
    }

    // The when must cover every TrackingPosition, so adding a constant breaks compilation here and
    // in the toggle-off mapping until both are updated.
    private fun trackInlinePriceAlertBannerToggleOn(placement: TrackingPosition) {
        vestigoInlinePriceAlertBannerTracker.trackInlinePriceAlertToggledOn(
            placement = when (placement) {
                TrackingPosition.HEADER -> BannerPlacement.HEADER
                TrackingPosition.INLINE -> BannerPlacement.INLINE
            },
            pageCd = TrackingCategory.FLIGHTS.trackingName
        )
    }

    private fun trackInlinePriceAlertBannerToggleOff(placement: TrackingPosition) {
        vestigoInlinePriceAlertBannerTracker.trackInlinePriceAlertToggledOff(
            placement = when (placement) {
                TrackingPosition.HEADER -> BannerPlacement.HEADER
                TrackingPosition.INLINE -> BannerPlacement.INLINE
            },
            pageCd = TrackingCategory.FLIGHTS.trackingName
        )
    }

    fun startLoginChallengeForPriceAlerts() {
        val navigationCommand = NavigationCommand.LoginChallenge(
            loginChallengeType = LoginChallengeType.CONTEXTUAL_PRICE_ALERT,
            loginEventInvoker = VestigoLoginPayloadEventInvoker.PRICE_ALERTS
        )
        command.postValue(navigationCommand)
    }

    fun resetFilters() {
        flightSearchJobScheduler.resetFilters()
    }

    // Broadcasts the current state to filter listeners first, then asks the scheduler to broadcast
    // its state again.
    fun onFilterStateChanged() {
        filterSelectionBroadcaster.broadcastFilterUpdate(flightSearchState.value)
        flightSearchJobScheduler.broadcastCurrentState()
    }

    // Replaces the stored intent data and resets the state to not started, but it does not start a
    // search. isPriceCheckMenu keeps its existing value.
    fun newIntent(searchRequest: StreamingFlightSearchRequest, searchPreFiltering: FlightsFilterSelections?, priceCheckSearch: FlightsPriceCheckSearch?) {
        setIntentRequest(StreamingFlightSearchRequest(searchRequest, priceCheckSearch != null))
        setPreFiltering(searchPreFiltering)
        setPriceCheckSearch(priceCheckSearch)
        flightSearchState.value = (FlightSearchState.createNotStarted())
    }

    // A null or not-started state is not stored. A restart is launched instead, and the LiveData
    // keeps its previous state until the scheduler sends another one.
    fun newSearchState(newSearchState: FlightSearchState?, fatalCause: Throwable?, isRepollHandleExpired: Boolean) {
        this.fatalCause = fatalCause
        this.isRepollHandleExpired = isRepollHandleExpired
        if (newSearchState == null || newSearchState.uiState == FlightSearchUiState.SEARCH_NOT_STARTED) {
            restartSearch()
        } else {
            flightSearchState.value = (newSearchState)
        }
    }

    val isCubaSearch: Boolean
        get() = responseAdapter.isCubaSearch

    fun canShare(): Boolean = responseAdapter.canShare

    // When the adapter has no shareable, the UI state name is logged, and null is still returned
    // to the caller.
    val shareable: Shareable?
        get() {
            val shareable = responseAdapter.shareable
            if (shareable == null) {
                val uiState = currentSearchState.uiState.name
                Logger.errorWithExtras(message = "Shareable is unavailable for current UI state") {
                    addExtra("UI_STATE", uiState)
                }
            }
            return shareable
        }

    val isGatePriceAlerts: Boolean
        get() = appConfig.Feature_Gate_Price_Alerts()

    fun isFdSearchV3Enabled(): Boolean = appConfig.Feature_FD_Search_V3()

    fun isPriceCheckSearch(): Boolean = priceCheckSearch != null

    // Example: with departure D and no return, left-to-right gives "D - ", which the trim turns
    // into "D". Right-to-left with return R gives "R - D". The text is then passed through
    // getBidirectionalText, which yields an empty string if that returns null.
    fun buildPriceCheckToolbarDates(request: StreamingFlightSearchRequest): String {
        val dateDepartureFormatted = flightSearchFormatter.formatShortDate(request.departureDate.atStartOfDay())
        val dateArrivalFormatted =
            request.returnDate?.let { flightSearchFormatter.formatShortDate(it.atStartOfDay()) }

        val textToShow =
            if (configurationSettings.isRTL) {
                "${dateArrivalFormatted.orEmpty()} - $dateDepartureFormatted".trim(' ', '-')
            } else {
                "$dateDepartureFormatted - ${dateArrivalFormatted.orEmpty()}".trim(' ', '-')
            }

        return i18NUtils.getBidirectionalText(textToShow).orEmpty()
    }

    fun isPricePredictionTracked(): Boolean {
        // Returns false when the key has never been written.
        return savedStateHandle[KEY_PRICE_PREDICTION_TRACKED] ?: false
    }

    fun shouldShowEmptyView(): Boolean {
        // Reads the adapter from the state directly rather than through the checked
        // responseAdapter getter. The empty view shows only when the search finished with no
        // results and no savings info.
        val responseAdapter = currentSearchState.responseAdapter
        return responseAdapter.isSearchCompleteWithoutResults && !responseAdapter.hasSavingsInfo
    }

    fun toolbarPriceCheckTitle(): String {
        return context.resources.getString(
            AppResources.StringResources.PRICE_CHECK_TOOLBAR_V2,
            getString(AppResources.StringResources.BRAND_NAME)
        )
    }

    // Differs from checkAndStart in that it sends no progress event, leaves the lap-infant option
    // alone and passes no pre-filtering.
    fun restartSearch(): Job {
        return viewModelScope.launch(handleException()) {
            appRatingConditionTracker.triggerFlightSearchCountUserCondition()
            val newTrackingSearchId = createNewTrackingSearch()
            flightSearchJobScheduler.startSearch(request, null, newTrackingSearchId, priceCheckSearch?.searchId)
        }
    }

    fun updateSearch() {
        flightSearchJobScheduler.updateSearch()
    }

    // Posts Reset asynchronously, whereas triggerNewSearchUpdate sets it synchronously. It also
    // clears the nearby-airports flag so that banner can be tracked again after the refresh.
    fun onRefreshSearch() {
        progressChanged.postValue(SearchProgress.Reset)

        updateSearch()
        currentSearchState.pollProgress.start()
        StreamingSearchTracking.onPullToRefresh()
        setNearbyAirportsBannerTracked(false)
    }

    fun recordCESBannerImpression() {
        cesTracker.trackSurveyImpression(vestigoActivityInfo)
    }

    // Records the survey time and then rebuilds the list from the current state.
    fun onDismissCESSurveyBanner(valueForTracking: VestigoCESPayloadEventValue) {
        cesTracker.trackSurveyClosed(vestigoActivityInfo, valueForTracking)
        cesRepository.updateLastSurveyTime()
        triggerListUpdate()
    }

    // The tracked message is the banner subtitle formatted with the brand name. After the list
    // rebuild, the submitted action is sent to the UI.
    fun onCESSurveySubmission(rating: String) {
        val brandName = context.getString(AppResources.StringResources.BRAND_NAME)
        val message = context.getString(AppResources.StringResources.CES_SURVEY_BANNER_SUBTITLE, brandName)
        cesTracker.trackRatingSubmission(vestigoActivityInfo, message, rating)
        cesRepository.updateLastSurveyTime()
        triggerListUpdate()
        action.value = CesSurveySubmittedAction()
    }

    // Re-runs the mapping for the state that is already current, and does nothing while the state
    // is null.
    fun triggerListUpdate() {
        flightSearchState.value?.let {
            onFlightResultsListUpdate(it)
        }
    }

    fun onOmnibusDirectiveBannerDismiss() {
        legalConfig.setFlightsOmnibusDirectiveBannerDismissed()
        triggerListUpdate()
    }

    // Resets progress, asks the scheduler to update, then restarts the poll progress of the
    // current state.
    fun triggerNewSearchUpdate() {
        progressChanged.setValue(SearchProgress.Reset)
        updateSearch()
        currentSearchState.pollProgress.start()
    }

    fun isSearchNotStarted(): Boolean {
        val searchState = currentSearchState
        // A request with no search id counts as not started. With no request this returns false.
        return searchState.request != null && searchState.searchId == null
    }

    val isShimmerGone: Boolean
        get() {
            val state = currentSearchState
            // Example: an incomplete search with no first phase and no error hides the shimmer as
            // soon as the sorted, filtered results are not empty.
            return state.isSearchComplete || state.isFirstPhaseComplete || state.isFatalOrPollError || !state.isSortedFilteredResultsEmpty
        }

    fun hasChangedFilters(): Boolean
        = currentSearchState.evaluateChangesAndUpdateActiveFilterState(filterDataHandler)

    // The receiver is stored so the UI can observe it through getShareReceiver, and the share
    // click is tracked after the share is opened.
    fun shareResultCard(
        shareable: Shareable,
        resultId: String,
        resultPosition: Int?,
        activity: FragmentActivity
    ) {
        val subject = getString(AppResources.StringResources.FLIGHT_SEARCH_SHARE_RESULT_SUBJECT)
        val vestigoActivityInfo = vestigoActivityInfoExtractor.extractActivityInfo(activity)

        val shareReceiver: ShareReceiver? = ShareUtils.share(
            activity,
            shareable,
            subject,
            null,
            SearchTracking::onShareWithActivity,
            vestigoActivityInfo,
            resultId,
            resultPosition,
            ShareUtils.ShareType.RESULT_CARD
        )
        this.shareReceiver.setValue(shareReceiver)
        StreamingSearchTracking.onShareClick()
    }

    // Writes the bag settings onto the stored intent request and onto the active request. When the
    // state has no request, the second write lands on the intent request again.
    fun updateIncludedBags(isCarryOnIncluded: Boolean, checkedBagCount: Int) {
        with(intentRequest) {
            setIncludeCarryOnFee(isCarryOnIncluded)
            setCheckedBagsCount(checkedBagCount)
        }
        request.apply {
            setIncludeCarryOnFee(isCarryOnIncluded)
            setCheckedBagsCount(checkedBagCount)
        }
    }

    // Finishes the screen, then tracks the change-search click.
    fun executeOnEmptyViewButton() {
        finishActivityCommand.call()
        SearchTracking.onChangeSearchClick()
    }

    // A sign-in also marks the unlocked private deals banner as shown. Any session change repolls
    // the current search with hasLoginChanged set, using a reused or new tracking id.
    fun handleSessionChange(sessionChangeType: SessionChangeType): Job {
        return viewModelScope.launch(handleException()) {
            if (sessionChangeType == SessionChangeType.SIGNED_IN) {
                setUnlockedPrivateDealsBannerDisplayed(true)
            }

            val trackingSearchId = createNewTrackingSearch()

            flightSearchJobScheduler.repollCurrentSearch(
                hasLoginChanged = true,
                trackingSearchId = trackingSearchId
            )
        }
    }

    // Skips tracking while the current state has no search id.
    private fun trackFirstResult(firstSearchResults: List<Any>): Job {
        return viewModelScope.launch(handleException()) {
            val searchId = flightSearchState.value?.searchId ?: return@launch
            flightSearchPerformanceTracker.trackFirstResult(searchId, firstSearchResults)
        }
    }

    // storing request in saved state handle
    private fun setIntentRequest(request: StreamingFlightSearchRequest) {
        savedStateHandle[KEY_INTENT_REQUEST] = request
    }

    // storing preFiltering in saved state handle
    fun setPreFiltering(preFiltering: FlightsFilterSelections?) {
        savedStateHandle[KEY_INTENT_PRE_FILTERING] = preFiltering
    }

    private fun isNearbyAirportsBannerTracked(): Boolean {
        val isNearbyAirportsBannerTracked: Boolean? = savedStateHandle[KEY_NEARBY_AIRPORTS_BANNER_TRACKED]
        return isNearbyAirportsBannerTracked == true
    }

    private fun setNearbyAirportsBannerTracked(value: Boolean) {
        savedStateHandle[KEY_NEARBY_AIRPORTS_BANNER_TRACKED] = value
    }

    // A null value is stored when the search is not a price check, which isPriceCheckSearch then
    // reads as false.
    private fun setPriceCheckSearch(priceCheckSearch: FlightsPriceCheckSearch?) {
        savedStateHandle[KEY_INTENT_IS_PRICE_CHECK] = priceCheckSearch
    }

    // The stored id is reused by createNewTrackingSearch only while its session is still
    // initiated.
    fun updateTrackingSearchId(searchId: UUID) {
        trackingSearchId = searchId
    }

    fun postponeSearchExpiration() {
        flightSearchJobScheduler.postponeExpiration()
    }

    // Forwards each call from the list items to this view model's own methods.
    internal inner class FlightSearchCallbacks :
        FlightResultsCallbacks {

        override fun trackPricePredictionV1(searchState: FlightSearchState, prediction: FlightPricePrediction) {
            trackPricePredictionV1Internal(searchState, prediction)
        }

        override fun trackPricePredictionK10(searchState: FlightSearchState, predictionK10: PricePredictionK10) {
            trackPricePredictionK10Internal(searchState, predictionK10)
        }

        override fun trackNearbyAirportBanner(id: String) {
            trackNearbyAirportBannerInternal(id)
        }

        override fun trackHiddenResultsBannerClick() {
            trackHiddenResultsBannerClickInternal()
        }

        override fun isUnlockedPrivateDealsBannerDisplayed() = this@FlightSearchResultsViewModel.isUnlockedPrivateDealsBannerDisplayed
    }

    // Runs only once the search is complete, and only if no prediction has been tracked yet. The
    // flag is set before tracking, so a tracking failure is logged but still counts as tracked.
    fun trackPricePredictionV1Internal(searchState: FlightSearchState, pricePrediction: FlightPricePrediction) {
        if (searchState.isSearchComplete && !isPricePredictionTracked()) {
            setPricePredictionTracked(true)
            try {
                when (pricePrediction.predictionType) {
                    PredictionType.BUY -> vestigoPricePredictionTracker.trackPricePredictionTeaserWithBuyAdvice(
                        getString(pricePrediction.predictionType.adviceId)
                    )
                    PredictionType.WAIT -> vestigoPricePredictionTracker.trackPricePredictionTeaserWithWaitAdvice(
                        getString(pricePrediction.predictionType.adviceId)
                    )
                }
            } catch (ex: Exception) {
                Logger.error(throwable = ex)
            }
        }
    }

    // Shares its flag with the V1 method, so whichever runs first on a complete search suppresses
    // the other. The previous flag value is read before it is overwritten.
    fun trackPricePredictionK10Internal(searchState: FlightSearchState, pricePrediction: PricePredictionK10) {
        if (searchState.isSearchComplete) {
            try {
                val pricePredictionTracked = isPricePredictionTracked()
                setPricePredictionTracked(true)
                if (!pricePredictionTracked) {
                    pricePredictionTracker.trackK10PricePredictionShown(pricePrediction)
                }
            } catch (ex: Exception) {
                Logger.error(throwable = ex)
            }
        }
    }

    // Hands the trackers to the action so that it can track the click itself.
    private fun trackHiddenResultsBannerClickInternal() {
        action.value = HiddenResultsBannerAction(vestigoHiddenResultsBannerTracker, vestigoActivityInfoExtractor)
    }

    fun setPricePredictionTracked(value: Boolean) {
        savedStateHandle[KEY_PRICE_PREDICTION_TRACKED] = value
    }

    fun isForcedExpandableMessages(): Boolean {
        return appConfig.Feature_RP_Always_Use_Expandable_Messages()
    }

    fun openCarbonEmission(data: CarbonEmissionBanner) {
        action.value = CarbonEmissionAction(data)
    }

    fun reportProblem() {
        action.value = FeedbackUserPrompt()
    }

    fun createPriceAlert() {
        createPriceAlertCommand.setValue(Unit)
    }

    fun notifySearchDone() {
        progressChanged.setValue(SearchProgress.Done(currentSearchState.isSearchComplete))
    }

    fun notifySearchStarted() {
        progressChanged.setValue(SearchProgress.Started(currentSearchState.isSearchComplete))
    }

    // Marks the result as pending approval in the adapter, then has the scheduler rebroadcast the
    // state so the list reflects the change.
    fun updateApprovalDetails(resultId: String) {
        responseAdapter.updateApprovalDetails(resultId, TripApprovalUtils.createPendingApprovalDetails(context))
        refreshState()
    }

    val isUnlockedPrivateDealsBannerDisplayed: Boolean
        get() {
            val isUnlockedPrivateDealsBannerDisplayed: Boolean? = savedStateHandle[KEY_UNLOCKED_PRIVATE_DEALS_DISPLAYED]
            return isUnlockedPrivateDealsBannerDisplayed == true
        }

    fun setUnlockedPrivateDealsBannerDisplayed(value: Boolean) {
        savedStateHandle[KEY_UNLOCKED_PRIVATE_DEALS_DISPLAYED] = value
    }

    fun refreshState() {
        flightSearchJobScheduler.broadcastCurrentState()
    }

    // When filterData is null, no source is recorded, but the filter state is still broadcast.
    fun setUserLastFilterChanges() {
        filterData?.lastChangeSource = FilterChangeSource.USER
        onFilterStateChanged()
    }

    fun isSaveTripEligibility() = appConfig.Feature_Price_Alert()

    fun trackPriceCheckPageResultImpression() {
        vestigoPriceCheckTracker.trackPriceCheckPageResultImpression()
    }

    // Tracks the click, clears the menu flag, and only then fires the command, so observers
    // already see isPriceCheckMenu as false.
    fun showAllPriceCheckResults() {
        vestigoPriceCheckTracker.trackPriceCheckSeeAllFlightsClicked()
        hidePriceCheckMenu()
        switchPriceCheckToAllResultsCommand.call()
    }

    fun trackPriceCheckSetPriceAlertClicked() {
        vestigoPriceCheckTracker.trackPriceCheckSetPriceAlertClicked()
    }

    private fun hidePriceCheckMenu() {
        isPriceCheckMenu = false
    }

    fun trackScreenshotTaken(activity: Activity) {
        vestigoScreenshotTracker.trackScreenshotTaken(vestigoActivityInfoExtractor.extractActivityInfo(activity))
    }

    // Does nothing while the state is null. Otherwise it wraps the state in a snapshot and maps
    // the visible items through mapSearchResult.
    fun generateSnapshot(adapter: ItemAdapter<*>, layoutManager: LinearLayoutManager) {
        flightSearchState.value?.let { state ->
            searchResultsSnapshotTracker.trackResultsSnapshot(
                adapter = adapter,
                layoutManager = layoutManager,
                searchState = FlightSearchSnapshot(state),
                searchType = SearchResultsSnapshotType.FLIGHTS,
                toResultFun = ::mapSearchResult
            )
        }
    }
}

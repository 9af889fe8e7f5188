/*
 * Backs the car results screen. It mirrors the repository's CarSearchState flow into LiveData,
 * rebuilds the result item list from each state, and turns each state the screen reports into
 * interstitial, dialog, completion and price-prediction signals. User actions are relayed to the
 * fragment as commands and actions. The saved request, several flags and the current price alert
 * live in savedStateHandle, while the search state is shared with carSearchResultsRepository,
 * which onNewBroadcastState writes and most getters read. Price alerts go the same way:
 * checkAndFetchAlerts asks the repository, and each reply intent is handled by
 * handlePriceAlertUpdate, which updates the stored alert and fires the matching command.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import apprating.AppRatingConditionTracker
import carsearch.CarSearchState
import app.search.status.SearchStatus
import app.analytics.events.SurveyTracker
import ces.CesRepository
import com.pelratra.android.R
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.server.model.business.SimpleServerChangeLiveData
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.ItemAdapter
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.RxUtils.rx3LogExceptions
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadEventValue
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.errors.ShowErrorAction
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.service.PriceAlertsState
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.common.ces.CesSurveySubmittedAction
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction.InlinePriceAlertCreateEvent
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction.InlinePriceAlertDeleteEvent
import com.pelratra.android.search.common.performance.SearchInitiationSource
import com.pelratra.android.search.filters.model.FilterChangeSource
import com.pelratra.android.streamingsearch.filterselection.FilterSelectionChangesRepository
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.model.car.VestigoCarSharingBannerTracker
import com.pelratra.android.streamingsearch.results.StreamingSearchResultsLogger
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterUtils
import com.pelratra.android.streamingsearch.results.filters.car.OpenCarFilters
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob
import com.pelratra.android.tracking.streamingsearch.SearchTrackingEvents
import com.pelratra.core.coroutines.CoroutineDispatchers
import com.pelratra.core.coroutines.handleException
import com.pelratra.core.coroutines.suspendRunCatching
import connectivity.DeviceConnectivity
import countryconfig.CountryConfig
import actions.FragmentActionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pricealerts.PriceAlertsAppUtils
import pricealerts.PriceAlertsIntentAction.ADDEDIT
import pricealerts.PriceAlertsIntentAction.DELETE
import pricealerts.PriceAlertsIntentAction.LIST
import pricealerts.PriceAlertsIntentAction.LOADING
import pricealerts.PriceAlertsRepository
import schedulers.SchedulersProvider
import screenshot.VestigoScreenshotTracker
import searchformatting.SearchFormatter
import searchresults.SearchResultItem
import sharing.ShareReceiver
import sharing.ShareUtils
import sharing.Shareable
import vestigo.SearchTracker
import vestigo.VestigoPriceAlertTracker
import java.util.UUID

/**
 * Flags that must survive recreation are kept in savedStateHandle rather than in fields. The
 * search state is not a field: every read goes through the repository's StateFlow, so the getters
 * always see the latest state.
 */
class CarSearchResultViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val appConfig: AppConfig,
    private val priceAlertsAppUtils: PriceAlertsAppUtils,
    private val filterSelectionChangesRepository: FilterSelectionChangesRepository,
    private val schedulersProvider: SchedulersProvider,
    private val priceAltersRepository: PriceAlertsRepository,
    val simpleServerChangeLiveData: SimpleServerChangeLiveData,
    private val carSearchPerformanceTracker: CarSearchPerformanceTracker,
    private val appRatingConditionTracker: AppRatingConditionTracker,
    private val loginController: LoginController,
    private val currencyRepository: CurrencyRepository,
    private val countryConfig: CountryConfig,
    private val dispatchers: CoroutineDispatchers,
    private val legalConfig: LegalConfig,
    internal val carResultsListFactory: CarResultsListFactory,
    private val networkStateManager: DeviceConnectivity,
    private val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    private val vestigoPriceAlertTracker: VestigoPriceAlertTracker,
    private val vestigoCarSharingBannerTracker: VestigoCarSharingBannerTracker,
    private val carFilterUtils: CarFilterUtils,
    private val priceAlertsHandler: CarPriceAlertCreator,
    private val tracker: CarSearchResultsTracker,
    private val vestigoSearchTracker: SearchTracker,
    private val searchFormatter: SearchFormatter,
    private val cesTracker: SurveyTracker,
    private val cesRepository: CesRepository,
    private val vestigoScreenshotTracker: VestigoScreenshotTracker,
    private val carSearchResultsRepository: CarSearchResultsRepository,
) : BaseViewModel(application) {

    // Computed once at construction: true only on API 34 (UPSIDE_DOWN_CAKE) or later and only
    // while the screenshot-share feature flag is on.
    val isScreenshotCallbackSupported =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && appConfig.Feature_RP_DP_Trigger_Share_From_Screenshot()

    val command: CommandLiveData<CarSearchResultsCommand> = CommandLiveData()
    val action: CommandLiveData<FragmentActionHandler> = CommandLiveData()
    // Backed by saved state under its own key with a default of false, so the toggle survives
    // recreation; setPriceAlertToggled is the only writer here.
    val isPriceAlertToggled = savedStateHandle.getLiveData(KEY_PRICE_ALERT_TOGGLE_ENABLED, false)

    // Read-only view of _priceAlert, which setPriceAlert keeps in step with the saved-state copy.
    val priceAlert: PriceAlert?
        get() = _priceAlert

    val retryCreatePriceAlertCommand = CommandLiveData<Unit?>()
    val retryDeletePriceAlertCommand = CommandLiveData<Unit?>()
    val createSuccessfulCommand = CommandLiveData<Unit?>()
    val deleteSuccessfulCommand = CommandLiveData<Unit?>()
    val alertStateErrorCommand = CommandLiveData<PriceAlertsState>()

    val priceAlertOnboardingCommand = CommandLiveData<String>()

    private val _shareReceiver = MutableLiveData<ShareReceiver>()
    val shareReceiver: LiveData<ShareReceiver> = _shareReceiver

    // Shared with the repository: onNewBroadcastState pushes states into it, and the list source
    // in init and uiState both derive from it.
    val searchState: StateFlow<CarSearchState?> =
        carSearchResultsRepository.carSearchState

    // Two paths assign it: updateSearchResultList, which runs for every non-null emission and on
    // triggerListUpdate, and onCarResultsListUpdate, which runs after CES survey events.
    private val _searchResultList = MediatorLiveData<List<SearchResultItem>>()

    val searchResultList: LiveData<List<SearchResultItem>> = _searchResultList

    // Maps an agency code to its logo path. updateAgencyLogos replaces the contents on each
    // broadcast state or list trigger, and getAgencyLogoPath reads it.
    private val agencyLogos: MutableMap<String, String> = mutableMapOf()

    // In the running states it is only ever raised from false to true. It goes back to false only
    // when a SEARCH_STARTING state arrives.
    val hideInterstitial = MutableLiveData(false)
    val showCaptchaDialog = CommandLiveData<Boolean>()
    val showErrorDialog = CommandLiveData<Throwable?>()
    val searchComplete = CommandLiveData<Boolean>()
    val updateTrips = CommandLiveData<Boolean>()
    val updateContent = CommandLiveData<Boolean>()

    // A null search state maps to a null status rather than to a default one.
    val uiState: LiveData<SearchStatus?> = searchState.asLiveData().map { it?.uiState }

    // Set by initialize so that the repository's state is cleared at most once for this ViewModel
    // instance.
    var isInitialized = false

    // Id sent to the performance tracker. trackSearchInitiated replaces it with a random UUID when
    // it is absent or its session is not initiated.
    private var trackingSearchId: UUID? = null

    /** The car classes the screen's search started with: a restart of the search keeps them. */
    private var startedPreFiltering: CarsFilterSelections? = null

    init {
        // Each non-null state rebuilds the list. A null emission, such as after
        // clearCarSearchState, leaves the previous list in place.
        _searchResultList.addSource(searchState.asLiveData()) {
            it?.let {
                updateSearchResultList(it)
            }
        }
    }

    private fun updateSearchResultList(currentState: CarSearchState) {
        // The rebuild is skipped only when the state is a fatal or poll error and also not
        // search-safe. A fatal state that is still safe is rebuilt here, while
        // onCarResultsListUpdate would skip it.
        if (!(currentState.isFatalOrPollError() && !currentState.isSearchSafe())) {
            viewModelScope.launch {
                suspendRunCatching {
                    // Builds on the viewModelScope dispatcher, which is the main thread, and
                    // assigns the result directly.
                    val list = carResultsListFactory.create(currentState, this@CarSearchResultViewModel)
                    _searchResultList.value = list
                }.onFailure { throwable ->
                    Logger.error(null, "Failure on adapter updating search state", throwable)
                    // On failure the previous list stays and an unexpected-error dialog is
                    // requested.
                    showUnexpectedErrorDialogCommand.postValue(Unit)
                }
            }
        }
    }

    // The pre-filtering is stored before the request check, so restartSearch reuses it even when
    // this call had no request to start.
    fun startSearch(preFiltering: CarsFilterSelections?) {
        startedPreFiltering = preFiltering
        // Comes from saved state and is set through updateRequest. It is not the request carried
        // by the search state.
        val carRequest = request
        if (carRequest != null) {
            // Performance tracking and the app-rating counter are triggered only when a search
            // really starts.
            trackSearchInitiated()
            appRatingConditionTracker.triggerCarSearchCountUserCondition()
            StreamingCarSearchBackgroundJob.startSearch(carRequest, preFiltering)
        } else {
            Logger.error(null, "Car request not available", null)
        }
    }

    // A delete event goes straight to the removal action. A create event may be diverted to a
    // login challenge first.
    fun dispatchPriceAlertEvent(event: InlinePriceAlertAction) {
        when (event) {
            is InlinePriceAlertDeleteEvent -> deletePriceAlert(event.position)
            is InlinePriceAlertCreateEvent -> gatePriceAlertOrCreatePriceAlert(event.position)
        }
    }

    // Offline, it shows an error. Online but with no search state or request, it returns silently
    // without tracking anything.
    fun createPriceAlert() {
        if (networkStateManager.isDeviceOnline()) {
            val request = currentRequest ?: return
            // The currency code and car types come from the current search state and may be null.
            priceAlertsHandler.addCarPriceAlert(request, currentCurrencyCode, carTypes)
            action.setValue(
                TrackPriceAlertToggleAction(
                    vestigoActivityInfoExtractor,
                    vestigoPriceAlertTracker
                )
            )
        } else {
            action.setValue(ShowErrorAction())
        }
    }

    // This overload only tracks the toggle-off and asks the fragment to carry out the removal. The
    // repository call is in deletePriceAlert(alertId).
    private fun deletePriceAlert(position: TrackingPosition) {
        tracker.trackInlinePriceAlertToggleOff(position)
        action.setValue(CarPriceAlertRemovalAction)
    }

    // The retry path checks connectivity first, unlike the public deletePriceAlert(alertId).
    fun retryDeletePriceAlert(alertId: String) {
        if (networkStateManager.isDeviceOnline()) {
            deletePriceAlert(alertId)
        } else {
            action.setValue(ShowErrorAction())
        }
    }

    // Calls the repository directly, with no connectivity check.
    fun deletePriceAlert(alertId: String) {
        priceAltersRepository.deletePriceAlert(alertId)
    }

    // A new instance is built on each access, describing the cars results page. It is used only
    // for CES survey tracking.
    private val vestigoActivityInfo: VestigoActivityInfo
        get() = VestigoActivityInfo(
            TrackingCategory.CARS.trackingName,
            "results",
            null,
            null,
            false
        )

    // Ignores states while shouldStartSearch is set. Otherwise requireSearchState throws if no
    // state exists yet, so this must only be called after a state has been published.
    fun onNewState() {
        if (shouldStartSearch) return
        val currentState = requireSearchState()

        // Tracking is launched before the status switch, so it also runs for the NOT_STARTED and
        // EXPIRED states, which return early.
        trackSearchData(currentState)

        when (val uiState = currentState.uiState) {
            SearchStatus.SEARCH_NOT_STARTED -> {
                // Restarts with the stored pre-filtering and skips everything below, including the
                // view logging and updateContent.
                restartSearch()
                return
            }

            SearchStatus.SEARCH_STARTING -> hideInterstitial.value = false
            // An expired search returns without signalling updateContent.
            SearchStatus.EXPIRED -> return
            SearchStatus.ERROR -> {
                hideInterstitial.value = true
                val fatalCause = currentState.fatalCause
                // A captcha takes precedence over the error dialog. The error dialog is posted
                // even when fatalCause is null.
                if (currentState.isCaptchaRequired) {
                    showCaptchaDialog.value = true
                } else {
                    showErrorDialog.value = fatalCause
                }
            }

            SearchStatus.SEARCH_STARTED, SearchStatus.FIRST_PHASE_COMPLETE -> {
                // Once true, hideInterstitial is not recomputed. For example, a state that says
                // hide, followed by one that says show, keeps the interstitial hidden.
                if (hideInterstitial.value != true) {
                    hideInterstitial.value = currentState.shouldHideInterstitial()
                }
                if (currentState.isSearchComplete()) {
                    searchComplete.value = true
                }
            }

            else -> error("Unexpected car search UI state: $uiState")
        }

        // The results page view is logged once: the flag is cleared right after the first state
        // that has a search id.
        if (currentState.searchId != null && getShouldLogVestigoView()) {
            vestigoSearchTracker.trackCarsResultsPageView(currentState.searchId)
            updateShouldLogVestigoView(false)
        }

        // An error or a completed search also clears the flag, so no page view is logged
        // afterwards even if none was logged before.
        if (currentState.isFatalOrPollError() || currentState.isSearchComplete()) {
            updateShouldLogVestigoView(false)
        }

        // A completed search signals a trip update and may request a price prediction.
        if (currentState.isSearchComplete()) {
            updateTrips.value = true
            requestPricePrediction(currentState)
        }

        // Reached only for the STARTING, ERROR, STARTED and FIRST_PHASE_COMPLETE states.
        updateContent.value = true
    }

    // Writes to the repository first so searchState emits, then tracks the new state and refreshes
    // the logos. A null state empties the logo map.
    fun onNewBroadcastState(newState: CarSearchState?) {
        carSearchResultsRepository.updateCarSearchState(newState)
        newState?.let { trackSearchData(it) }
        updateAgencyLogos(newState)
    }

    // Each qualifying call launches its own request. The pricePrediction == null check in
    // shouldRequestPricePrediction stops further requests once a prediction is stored.
    private fun requestPricePrediction(searchState: CarSearchState) {
        if (shouldRequestPricePrediction(searchState)) {
            searchState.searchId?.let {
                viewModelScope.launch {
                    val pricePrediction = carSearchResultsRepository.getPricePrediction(it)
                    onPricePredictionReceived(pricePrediction)
                }
            }
        }
    }

    // All four conditions must hold. For example, a search that completes with results while still
    // in SEARCH_STARTED does not qualify.
    private fun shouldRequestPricePrediction(searchState: CarSearchState) =
        appConfig.Feature_Car_Price_Prediction() && searchState.isSearchCompleteWithResults() &&
                searchState.uiState == SearchStatus.FIRST_PHASE_COMPLETE && searchState.pricePrediction == null

    private fun onPricePredictionReceived(pricePrediction: CarPricePrediction?) {
        // Re-reads the state when the reply arrives, because the search may have been reset while
        // the request ran. A null state also passes, since null differs from SEARCH_NOT_STARTED.
        val currentSearchState = currentSearchState
        // Only set the prediction once a search has started.
        if (currentSearchState?.uiState != SearchStatus.SEARCH_NOT_STARTED) {
            carSearchResultsRepository.setPricePrediction(pricePrediction)
        }
    }

    // Reuses whatever pre-filtering the last startSearch call recorded, which may be null.
    fun restartSearch() {
        startSearch(startedPreFiltering)
    }

    // Only the first call clears the repository state; later calls do nothing.
    fun initialize() {
        if (!isInitialized) {
            carSearchResultsRepository.clearCarSearchState()
            isInitialized = true
        }
    }

    fun openFilters() {
        action.setValue(OpenCarFilters)
    }

    // False while the search has no currency yet. For example, a search in EUR with USD selected
    // returns true.
    fun hasCurrencyChanged(): Boolean {
        val selectedCurrency = currencyRepository.selectedCurrencyCode
        val requestCurrency = currentCurrencyCode
        return requestCurrency != null && requestCurrency != selectedCurrency
    }

    // Acts only when the state is safe, has filter data and has a non-empty yourFilters list;
    // otherwise it does nothing.
    fun adjustYourFilters() {
        val currentSearchState = currentSearchState
        val safeSearchState = currentSearchState != null &&
                currentSearchState.isSearchSafe() &&
                currentSearchState.filterData != null &&
                currentSearchState.yourFilters.isNotEmpty()

        if (currentSearchState != null && safeSearchState) {
            currentSearchState.filterData?.adjustYourFilters(currentSearchState.yourFilters)
        }
    }

    // The fragment performs the actual update; the pull-to-refresh event is tracked afterwards.
    fun onRefresh() {
        action.setValue(UpdateCarSearchAction)
        SearchTrackingEvents.onPullToRefresh()
    }

    // The dismissal is persisted first, then the list is rebuilt from the current state through
    // triggerListUpdate.
    fun onOmnibusDirectiveBannerDismiss() {
        legalConfig.setCarsOmnibusDirectiveBannerDismissed()
        triggerListUpdate()
    }

    // The tracked title is the subtitle string with the brand name substituted into it. The survey
    // time is updated before the list is rebuilt.
    fun onCESSurveySubmission(rating: String) {
        val cesBannerTitle = context.getString(
            R.string.BRAND_NAME
        ).let {
            context.getString(R.string.CES_SURVEY_BANNER_SUBTITLE, it)
        }
        cesTracker.trackRatingSubmission(vestigoActivityInfo, cesBannerTitle, rating)
        cesRepository.updateLastSurveyTime()
        updateCarResultList()
        action.setValue(CesSurveySubmittedAction())
    }

    fun onDismissCESSurveyBanner(event: VestigoCESPayloadEventValue) {
        cesTracker.trackSurveyClosed(vestigoActivityInfo, event)
        cesRepository.updateLastSurveyTime()
        updateCarResultList()
    }

    fun recordCESBannerImpression() {
        cesTracker.trackSurveyImpression(vestigoActivityInfo)
    }

    // Does nothing when there is no search state.
    private fun updateCarResultList() {
        searchState.value?.let {
            onCarResultsListUpdate(it)
        }
    }

    // Stricter than updateSearchResultList: it needs a state that is not a fatal or poll error and
    // is also safe. It builds on dispatchers.default and assigns the list back on the
    // viewModelScope dispatcher.
    private fun onCarResultsListUpdate(currentState: CarSearchState) {
        if (!currentState.isFatalOrPollError() && currentState.isSearchSafe()) {
            viewModelScope.launch {
                suspendRunCatching {
                    withContext(dispatchers.default) {
                        carResultsListFactory.create(currentState, this@CarSearchResultViewModel)
                    }
                }.onSuccess {
                    _searchResultList.value = it
                }.onFailure {
                    Logger.error(null, "Failure on adapter updating search state", it)
                    showUnexpectedErrorDialogCommand.setValue(Unit)
                }
            }
        }
    }

    // Snapshot of the flow's current value; most getters below derive from it.
    val currentSearchState: CarSearchState?
        get() = searchState.value

    // Throws IllegalArgumentException with the given message when no state exists.
    fun requireSearchState(): CarSearchState {
        return requireNotNull(searchState.value) { "Car search state is null" }
    }

    // Null whenever the state is missing or not search-safe, even if it holds filter data.
    val filterData: CarFilterData?
        get() {
            val currentSearchState = currentSearchState
            return if (currentSearchState != null && currentSearchState.isSearchSafe())
                currentSearchState.filterData
            else
                null
        }

    fun toggleMap() {
        action.setValue(ToggleMapAction)
    }

    // Writes the saved request that request, startSearch and buildTitle read.
    fun updateRequest(request: StreamingCarSearchRequest?) {
        setRequest(request)
    }

    fun updateShouldLogVestigoView(shouldLogVestigoView: Boolean) {
        setShouldLogVestigoView(shouldLogVestigoView)
    }

    // Prefers the search's currency and falls back to the user's selected one.
    val currencyCodeOrDefault: String
        get() = currentSearchState?.currencyCode ?: currencyRepository.selectedCurrencyCode
    // Taken from the search state, so it can differ from the saved request until a state carrying
    // the new request arrives.
    val currentRequest: StreamingCarSearchRequest?
        get() = currentSearchState?.request

    val currentSearchId: String?
        get() = currentSearchState?.searchId

    val selectedCurrencyCode: String
        get() = currencyRepository.selectedCurrencyCode
    val currentCurrencyCode: String?
        get() = currentSearchState?.currencyCode

    val isCurrencyReady: Boolean
        get() = currentSearchState?.currencyCode != null

    // Uses the saved request. If either location is missing, it logs and returns an empty title.
    fun buildTitle(): String {
        val pickup = request?.pickupLocation
        val dropoff = request?.dropoffLocation
        return if (pickup == null || dropoff == null) {
            var errorMessage = "Pickup or dropoff location is null"
            Logger.error(null, errorMessage, null)
            ""
        } else {
            searchFormatter.formatCarSearchTitle(pickup, dropoff)
        }
    }

    // The receiver returned by ShareUtils.share is published for the fragment to observe.
    fun shareResultCard(url: String, resultId: String, resultPosition: Int?, activity: FragmentActivity) {
        val shareActivityInfo = vestigoActivityInfoExtractor.extractActivityInfo(activity)

        _shareReceiver.value = ShareUtils.share(
            activity, ResultCardShareable(url),
            getString(R.string.CAR_SEARCH_SHARE_SUBJECT), null,
            SearchTrackingEvents::onShareWithActivity,
            shareActivityInfo, resultId, resultPosition, ShareUtils.ShareType.RESULT_CARD
        )
    }

    val request: StreamingCarSearchRequest?
        get() = savedStateHandle.get(KEY_CAR_SEARCH_REQUEST)

    // While this flag is true, onNewState ignores incoming states.
    fun updateShouldStartSearch(shouldStartSearch: Boolean) {
        setShouldStartSearch(shouldStartSearch)
    }

    private fun setShouldStartSearch(shouldStartSearch: Boolean) {
        savedStateHandle[KEY_CAR_SHOULD_START_SEARCH] = shouldStartSearch
    }

    private fun setRequest(request: StreamingCarSearchRequest?) {
        savedStateHandle[KEY_CAR_SEARCH_REQUEST] = request
    }

    fun updateTrackingSearchId(searchId: UUID?) {
        this.trackingSearchId = searchId
    }

    // Defaults to false when the key has never been written.
    val shouldStartSearch: Boolean
        get() = savedStateHandle.get<Boolean>(KEY_CAR_SHOULD_START_SEARCH) ?: false

    val shareable: Shareable?
        get() = currentSearchState?.pollResponseDetails

    // False when there is no state or the state is not search-safe.
    val isShareableSearch: Boolean
        get() = currentSearchState?.isSearchSafe() == true

    // A new anonymous data source is built on each call and delegates to the live getters, so the
    // count always reflects the current state.
    val activeFiltersCount: Int
        get() {
            val carFilterDataSource = object : CarFilterDataSource {
                override val filterData: CarFilterData?
                    get() = this@CarSearchResultViewModel.filterData

                override val searchState: CarSearchState?
                    get() = this@CarSearchResultViewModel.currentSearchState
            }
            return carFilterUtils.getActiveFiltersCount(carFilterDataSource, context.resources, currentCurrencyCode)
        }

    // Resets the filters on the current state object, then asks the background job to rebroadcast
    // the current state.
    fun clearFilters() {
        currentSearchState?.resetFilters()
        StreamingCarSearchBackgroundJob.broadcastCurrentState()
    }

    // The click is tracked even when car-sharing filtering is unavailable.
    fun onCarSharingBannerClick() {
        action.setValue(
            TrackCarSharingBannerClickedAction(
                vestigoActivityInfoExtractor,
                vestigoCarSharingBannerTracker
            )
        )

        if (!isCarSharingFilterAvailable) return

        // The toggle goes through the raw state's filter data, while the filterData getter below
        // also requires a safe state. An unsafe state is therefore toggled but the banner is not
        // marked as shown.
        toggleCarSharingFilter()

        val filterData = filterData ?: return
        // Marks the change as user-made before the fragment is told the filter state changed.
        filterData.lastChangeSource = FilterChangeSource.USER
        action.setValue(FilterStateChangedAction)

        updateCarSharingBannerToShown()
    }

    val isCarSharingFilterAvailable: Boolean
        get() = currentSearchState?.filterData?.carSharing != null

    private fun toggleCarSharingFilter() {
        currentSearchState?.filterData?.carSharing?.toggle()
    }

    private fun updateCarSharingBannerToShown() {
        currentSearchState?.updateCarSharingBannerToShown()
    }

    fun trackScreenshotTaken(activity: Activity) {
        vestigoScreenshotTracker.trackScreenshotTaken(vestigoActivityInfoExtractor.extractActivityInfo(activity))
    }

    // Skipped when there is no search state to attach to the snapshot.
    fun trackResultSnapshot(adapter: ItemAdapter<*>?, layoutManager: LinearLayoutManager?) {
        val currentSearchState = currentSearchState ?: return
        tracker.trackResultsSnapshot(adapter, layoutManager, currentSearchState)
    }

    class ResultCardShareable(override val sharingPath: String) : Shareable

    // Returns null when the result has no agency or the code has no logo in the map.
    fun getAgencyLogoPath(result: CarSearchResult): String? {
        return agencyLogos[result.agency?.agencyCode]
    }

    val carTypes: List<String>?
        get() = currentSearchState?.carTypesFiltering

    // A new UUID is made only when there is no id or its session is not initiated. A restart
    // within an initiated session keeps the old id.
    private fun trackSearchInitiated(): Job {
        return viewModelScope.launch(handleException()) {
            if (trackingSearchId?.let { carSearchPerformanceTracker.isSessionInitiated(it) } != true) {
                UUID.randomUUID().let {
                    updateTrackingSearchId(it)
                    carSearchPerformanceTracker.trackSearchInitiated(it, SearchInitiationSource.AUTO)
                }
            }
        }
    }

    // Nothing is tracked until trackSearchInitiated has assigned an id.
    private fun trackSearchData(currentState: CarSearchState): Job {
        return viewModelScope.launch(handleException()) {
            trackingSearchId?.let { id ->
                carSearchPerformanceTracker.trackSearchData(currentState, id)
            }
        }
    }

    // Keyed by the server search id, not by trackingSearchId.
    fun trackFirstResult(list: List<SearchResultItem>): Job {
        return viewModelScope.launch(handleException()) {
            currentSearchState?.searchId?.let { searchId ->
                carSearchPerformanceTracker.trackFirstResult(searchId, list)
            }
        }
    }

    // Refreshes the logos before rebuilding, so the new list is built against the current logo
    // map.
    fun triggerListUpdate() {
        updateAgencyLogos(currentSearchState)
        currentSearchState?.let { updateSearchResultList(it) }
    }

    // The same map instance is emptied and refilled rather than replaced.
    private fun updateAgencyLogos(newState: CarSearchState?) {
        val agencyLogos = newState?.pollResponseDetails?.agencyLogos ?: emptyMap()
        this.agencyLogos.clear()
        this.agencyLogos.putAll(agencyLogos)
    }

    val isCarCarouselApp: Boolean
        get() = appConfig.Feature_Car_Carousel_App()

    // Empty when the state is missing or not search-safe.
    val yourFilters: List<StreamingPollYourFiltersEntry?>
        get() {
            val currentSearchState = currentSearchState
            return if (currentSearchState != null && currentSearchState.isSearchSafe())
                currentSearchState.yourFilters
            else
                emptyList()
        }

    val isFdSearchV3Enabled: Boolean
        get() = appConfig.Feature_FD_Search_V3()

    // Requires the feature flag, the country to allow it and the search location to be Korean.
    val isNaverEnabled: Boolean
        get() {
            return appConfig.Feature_Naver_Maps() && countryConfig.isNaverMapsAllowed && currentSearchState?.pollResponseDetails?.isKoreanLocation == true
        }

    val isSearchCompleted: Boolean
        get() = currentSearchState?.isSearchComplete() == true

    // False for a null state, an errored state or a search that has not completed.
    val isSearchSuccessful: Boolean
        get() = currentSearchState?.let {
            !it.isFatalOrPollError() && it.isSearchComplete()
        } == true

    // A null state gives false, because null is not equal to false.
    val isNotFatalOrPollError: Boolean
        get() = currentSearchState?.isFatalOrPollError() == false

    // Returns false when there is no state. Otherwise it also updates the active-filter state as a
    // side effect of the call.
    fun hasChangedFilters(): Boolean {
        return currentSearchState?.evaluateFilterChangesAndUpdateActiveFilterState() ?: false
    }

    val isPriceAlertsFetched: Boolean
        get() = savedStateHandle[KEY_PRICE_ALERTS_FETCHED] ?: false

    // Restored from saved state at construction. setPriceAlert updates it together with the saved
    // copy.
    private var _priceAlert: PriceAlert? = savedStateHandle[KEY_PRICE_ALERT]

    private fun setPriceAlertsFetched(fetched: Boolean) {
        savedStateHandle[KEY_PRICE_ALERTS_FETCHED] = fetched
    }

    // Defaults to true, so the first check on a fresh screen does a full fetch.
    private fun getShouldFetchPriceAlerts(): Boolean {
        return savedStateHandle[KEY_SHOULD_FETCH_PRICE_ALERTS] ?: true
    }

    private fun setShouldFetchPriceAlerts(shouldFetchPriceAlerts: Boolean) {
        savedStateHandle[KEY_SHOULD_FETCH_PRICE_ALERTS] = shouldFetchPriceAlerts
    }

    private fun getShouldLogVestigoView(): Boolean {
        return savedStateHandle[KEY_CAR_SHOULD_LOG_VESTIGO_VIEW] ?: false
    }

    private fun setShouldLogVestigoView(shouldVestigoTrack: Boolean) {
        savedStateHandle[KEY_CAR_SHOULD_LOG_VESTIGO_VIEW] = shouldVestigoTrack
    }

    private fun setPriceAlert(priceAlert: PriceAlert?) {
        savedStateHandle[KEY_PRICE_ALERT] = priceAlert
        this._priceAlert = priceAlert
    }

    // The first call clears the flag and fetches. Later calls use fetchOrBroadcastAlerts until
    // clearPriceAlertsState sets the flag again.
    fun checkAndFetchAlerts() {
        if (getShouldFetchPriceAlerts()) {
            setShouldFetchPriceAlerts(false)
            fetchAlerts()
        } else {
            fetchOrBroadcastAlerts()
        }
    }

    // Returns the alert state to its initial values: not fetched, fetch on next check, no alert.
    fun clearPriceAlertsState() {
        setPriceAlertsFetched(false)
        setShouldFetchPriceAlerts(true)
        setPriceAlert(null)
    }

    // If the message source fails, the error handler posts an empty string, so an observer still
    // receives a value.
    fun getUserFilterSelectionsDisplayMessagesAndOpenOnboarding() {
        filterSelectionChangesRepository.getPriceAlertSavingOnboardingFiltersMessage()
            .subscribeOn(schedulersProvider.main())
            .subscribe(
                priceAlertOnboardingCommand::postValue,
                rx3LogExceptions { priceAlertOnboardingCommand.postValue("") })
            .autoDispose()
    }

    fun setPriceAlertToggled(isPriceAlertToggled: Boolean) {
        this.isPriceAlertToggled.value = isPriceAlertToggled
    }

    fun clearSearchState() {
        carSearchResultsRepository.clearCarSearchState()
    }

    val isAlwaysUseExpandableMessages: Boolean
        get() = appConfig.Feature_RP_Always_Use_Expandable_Messages()

    fun startLoginChallengeForPriceAlerts() {
        command.setValue(
            CarSearchResultsCommand.StartLoginChallenge(
                LoginChallengeType.CONTEXTUAL_PRICE_ALERT,
                VestigoLoginPayloadEventInvoker.PRICE_ALERTS
            )
        )
    }

    // The toggle-on is tracked before the gate. The login challenge is shown only when gating is
    // enabled and the user is signed out.
    private fun gatePriceAlertOrCreatePriceAlert(position: TrackingPosition) {
        tracker.trackInlinePriceAlertToggleOn(position)
        val shouldStartLoginChallenge = appConfig.Feature_Gate_Price_Alerts() && !loginController.isUserSignedIn

        if (shouldStartLoginChallenge) {
            startLoginChallengeForPriceAlerts()
        } else {
            createPriceAlert()
        }
    }

    val isRoundTrip: Boolean
        get() = currentSearchState?.request?.isRoundTrip == true

    fun fetchAlerts() {
        priceAltersRepository.fetchAlerts()
    }

    fun fetchOrBroadcastAlerts() {
        priceAltersRepository.fetchOrBroadcastAlerts()
    }

    // A fatal state is handled first but does not stop the branches below. For example, a DELETE
    // intent whose state is fatal and still has priceAlerts runs the error handler and then
    // handleDeletePriceAlert.
    fun handlePriceAlertUpdate(intent: Intent, request: StreamingCarSearchRequest?) {
        // The state may be absent. The later branches check it for null, except ADDEDIT, which
        // reads the alert extra instead.
        val currentState = intent.getParcelableExtra<PriceAlertsState?>("PriceAlertsService.EXTRA_STATE")
        if (currentState != null && currentState.isFatalError()) {
            handlePriceAlertError(intent, currentState)
        }
        if (LOADING.matches(intent)) {
            clearPriceAlertsState()
        } else if (DELETE.matches(intent) && currentState?.priceAlerts != null) {
            handleDeletePriceAlert(currentState, request)
        } else if (ADDEDIT.matches(intent) && intent.hasExtra("PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT")) {
            handleAddEditPriceAlert(intent, request)
        } else if (currentState != null && currentState.priceAlerts != null) {
            extractAlertBasedOn(currentState, request)
        }
    }

    // LIST errors reset the fetched flag and the alert. Create and remove failures fire their
    // retry commands, and any other error forwards the state.
    private fun handlePriceAlertError(intent: Intent, currentState: PriceAlertsState) {
        when {
            LIST.matches(intent) -> {
                setPriceAlertsFetched(false)
                setPriceAlert(null)
            }

            currentState.isCreatePriceAlertFatal() -> retryCreatePriceAlertCommand.call()

            currentState.isRemovePriceAlertFatal() -> retryDeletePriceAlertCommand.call()

            else -> alertStateErrorCommand.value = currentState
        }
    }

    // Success is signalled only when no alert matching the request is left after the delete.
    private fun handleDeletePriceAlert(
        currentState: PriceAlertsState,
        request: StreamingCarSearchRequest?,
    ) {
        if (!extractAlertBasedOn(currentState, request)) {
            deleteSuccessfulCommand.call()
        }
    }

    // An alert that does not match the given request is ignored without any command.
    private fun handleAddEditPriceAlert(intent: Intent, request: StreamingCarSearchRequest?) {
        val currentAlert = intent.getParcelableExtra<PriceAlert?>("PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT")
        if (priceAlertsAppUtils.isAlertMatchingCarRequest(currentAlert, request)) {
            setPriceAlert(currentAlert)
            setPriceAlertsFetched(true)
            createSuccessfulCommand.call()
        }
    }

    // Marks the alerts as fetched even when nothing matches, and stores the match or null. Returns
    // whether a match was found.
    private fun extractAlertBasedOn(
        data: PriceAlertsState,
        request: StreamingCarSearchRequest?,
    ): Boolean {
        setPriceAlertsFetched(true)
        val matchingAlert = priceAlertsAppUtils.getMatchingAlert(data.priceAlerts, request)
        setPriceAlert(matchingAlert)
        return matchingAlert != null
    }

    fun logMissingRequest() {
        StreamingSearchResultsLogger.logMissingRequest()
    }

    // Saved-state keys. Only KEY_CAR_SHOULD_LOG_VESTIGO_VIEW is visible outside the class.
    companion object {
        private const val KEY_CAR_SEARCH_REQUEST = "CarSearchResultViewModel.KEY_CAR_SEARCH_REQUEST"
        private const val KEY_CAR_SHOULD_START_SEARCH =
            "CarSearchResultViewModel.KEY_CAR_SHOULD_START_SEARCH"
        const val KEY_CAR_SHOULD_LOG_VESTIGO_VIEW =
            "CarSearchResultViewModel.KEY_CAR_SHOULD_LOG_VESTIGO_VIEW"
        private const val KEY_PRICE_ALERTS_FETCHED =
            "CarSearchResultViewModel.KEY_PRICE_ALERTS_FETCHED"
        private const val KEY_PRICE_ALERT_TOGGLE_ENABLED =
            "CarSearchResultViewModel.KEY_PRICE_ALERT_TOGGLE_ENABLED"
        private const val KEY_PRICE_ALERT = "CarSearchResultViewModel.KEY_PRICE_ALERT"
        private const val KEY_SHOULD_FETCH_PRICE_ALERTS =
            "CarSearchResultViewModel.KEY_SHOULD_FETCH_PRICE_ALERTS"
    }
}

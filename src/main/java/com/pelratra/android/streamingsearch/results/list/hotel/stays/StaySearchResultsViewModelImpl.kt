/*
 * Follows each state of the streaming stays search and keeps the last one shown, so that it can
 * tell a new search from a change to the same one. A new request resets the alert switch, closes
 * any open sort or filter sheet and, for a signed-in user, fetches alerts; the broadcast that
 * follows sets the switch again. With the same request, a new sort or filter only signals the
 * screen. The sort and filter sheets live in two state flows: the toolbar and the inline sort row
 * open them, and the close methods reset them. Dismissing a banner or answering the survey stores
 * that choice, then reposts the shown search so the rows are rebuilt.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ItemListAdapter
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadEventValue
import com.pelratra.android.frontdoor.UIStaysSearchRequest
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.service.PriceAlertsService
import com.pelratra.android.pricealerts.service.PriceAlertsState
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.search.hotels.HotelStreamingSearchLiveData
import com.pelratra.android.search.hotels.StaySearchFormatter
import com.pelratra.android.search.hotels.filters.StayFilterRepository
import com.pelratra.android.search.hotels.filters.StayFilterState
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.filters.ui.FilterSelection
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.search.hotels.sort.ui.SortChoice
import com.pelratra.android.search.hotels.sort.ui.inline.InlineSortAction
import com.pelratra.android.search.hotels.sort.ui.inline.StayInlineSortUiState
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.hotel.StaySearchResultsActivity
import ces.CesRepository
import filtertoolbar.FilterToolbarEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pricealerts.PriceAlertsAppUtils
import pricealerts.PriceAlertsIntentAction
import searchresults.SearchResultItem
import settings.ApplicationSettings

/**
 * The stays results screen's view model: the list's rows and the header above them (the inline sort
 * row's count, sort and hint), rebuilt by [resultsMapper] from each state of the app's stays search
 * ([hotelSearchController]) as [liveSearch], which the mapper reads too, holds it; with what a tap
 * on them does (a stay opens its details, its save badge saves it to a trip through the screen), and which sort
 * or filter sheet is open. The price alert banner's switch creates and deletes the search's alert on the account
 * ([PriceAlertsService], whose broadcasts set the switch), or, signed out with price alerts gated, asks the screen
 * to open the login ([loginChallengeCommand]).
 */
internal class StaySearchResultsViewModelImpl(
    private val application: Application,
    private val hotelSearchController: HotelSearchController,
    private val resultsMapper: StaysSearchResultsMapper,
    private val appConfig: AppConfig,
    private val legalConfig: LegalConfig,
    private val applicationSettings: ApplicationSettings,
    private val cesRepository: CesRepository,
    override val searchFormatter: StaySearchFormatter,
    override val staySearchPerformanceTracker: StaySearchPerformanceTracker,
    stayFilterRepository: StayFilterRepository,
    private val liveSearch: HotelStreamingSearchLiveData,
    private val loginController: LoginController,
) : StaySearchResultsViewModel() {

    /**
     * Exposed read-only; no line in this class assigns it.
     */
    override val items: LiveData<List<SearchResultItem>> = MutableLiveData()
    override val filterStates: Flow<StayFilterState> = stayFilterRepository.filterState

    override val openUrlCommand = MutableLiveData<String>()
    override val requestMapViewCommand = MutableLiveData<Unit>()
    override val filterApplied = MutableLiveData<Unit>()
    override val generateSnapshot = MutableLiveData<Unit>()
    override val listItemDecorations = MutableLiveData<List<RecyclerView.ItemDecoration>>()
    /**
     * Starts off; the alert broadcasts and a new request change it, and it is handed to the
     * results mapper so the banner's switch can follow it.
     */
    override val isPriceAlertToggled = MutableLiveData(false)
    /**
     * Set only when price alerts are gated and the user is signed out; the screen observes it to
     * start the login.
     */
    val loginChallengeCommand = CommandLiveData<LoginChallengeAction>()
    /**
     * The account's alert whose key matches the shown search, or null; its id is what a delete
     * sends.
     */
    private var priceAlert: PriceAlert? = null

    private val priceAlertsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a state, or one that comes before any search is shown, is
            // ignored.
            val state = IntentCompat.getParcelableExtra(intent, PriceAlertsService.EXTRA_STATE, PriceAlertsState::class.java) ?: return
            val request = shownSearch?.request ?: return
            // A state with no alert list keeps the earlier match; with a list, the match becomes
            // the first alert whose key equals the shown request's stay key, or null when none
            // does.
            state.priceAlerts?.let { alerts -> priceAlert = alerts.firstOrNull { it.searchKey == PriceAlertsAppUtils.staySearchKey(request) } }
            // So the switch is on exactly when a matching alert is known.
            isPriceAlertToggled.value = priceAlert != null
        }
    }

    /**
     * NoSelection means no filter sheet is open; the toolbar sets it to all filters or to one
     * filter type, and closeStayFilter resets it.
     */
    private val mutableShownFilterState = MutableStateFlow<FilterSelection>(FilterSelection.NoSelection)
    override val shownFilterState: StateFlow<FilterSelection> = mutableShownFilterState
    /**
     * None means the sort sheet is closed; both the toolbar and the inline sort row open it.
     */
    private val mutableShownSortState = MutableStateFlow<SortChoice>(SortChoice.None)
    override val shownSortState: StateFlow<SortChoice> = mutableShownSortState
    /**
     * Replaced by the inline sort row state that the mapper puts among the rows, whenever the rows
     * hold one.
     */
    override val inlineSortingDefaultState = MutableStateFlow(StayInlineSortUiState())

    /**
     * The last state handed to onNewSearch. It stays null until the first one arrives, so alert
     * taps, detail opens and reposts do nothing before then.
     */
    private var shownSearch: HotelSearchData? = null

    init {
        viewModelScope.launch {
            // Collects for as long as the view model's scope lives; null states from the live data
            // are skipped.
            liveSearch.asFlow().collect { search -> search?.let(::onNewSearch) }
        }
        // Registered as not exported, so broadcasts from other apps do not reach it; the matching
        // unregistration is in onCleared.
        ContextCompat.registerReceiver(application, priceAlertsReceiver, PriceAlertsIntentAction.intentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onCleared() {
        // Pairs with the registration in init; the application context outlives this view model,
        // so the receiver has to be removed here.
        application.unregisterReceiver(priceAlertsReceiver)
    }

    private fun onNewSearch(search: HotelSearchData) {
        // The previous state is read before it is overwritten, so the new one can be compared with
        // it.
        val previous = shownSearch
        shownSearch = search
        // Results are posted for every state, before any of the resets below.
        postSearchResults(search)
        // A first state, or a request that is not equal to the last one, counts as a new search.
        // For example, moving to other dates clears the switch until the alert broadcast sets it
        // again.
        if (previous == null || previous.request != search.request) {
            priceAlert = null
            isPriceAlertToggled.value = false
            onSearchLocationUpdated(search)
            // Signed-out users get no fetch, so their switch stays off.
            if (loginController.isUserSignedIn) PriceAlertsService.fetchOrBroadcastAlerts()
        } else {
            // With the same request, only a changed sort or a filter object that is a different
            // instance (even if equal) signals the screen; a null new filter signals nothing.
            if (previous.sort != search.sort) sortChangeContinuation(search)
            if (previous.activeFilter !== search.activeFilter) search.activeFilter?.let(::onFilterChange)
        }
    }

    override fun mapCurrentSearch(search: HotelSearchData): List<SearchResultItem> {
        // The mapper gets the tap handlers for the rows. The stay tap and two other detail taps
        // open the details. The save tap asks the hosting stays results activity to save the stay,
        // doing nothing when castContextTo finds no such activity. The last handler ignores its
        // call. The mapper also gets the alert switch and whether price alerts are allowed.
        val list = resultsMapper.map(
            search,
            ::onResultClick,
            { view, result, _, _ -> openDetails(view, result) },
            { view, result, position -> view.context.castContextTo(StaySearchResultsActivity::class.java)?.onSaveResultClicked(search.searchId, result.hotelId, position) },
            { view, result, _, _ -> openDetails(view, result) },
            isPriceAlertToggled,
            applicationSettings.isPriceAlertsAllowed,
            { _, _, _ -> },
        )
        // The first inline sort row state among the rows becomes the default; a list without one
        // keeps the earlier value.
        list.firstNotNullOfOrNull { it as? StayInlineSortUiState }?.let { inlineSortingDefaultState.value = it }
        trackFirstResultContinuation(search, list)
        return list
    }

    /**
     * The index, position and tap source are unused, so every stay tap opens the details the same
     * way.
     */
    private fun onResultClick(view: View, result: HotelResult, index: Int, position: Int, source: VestigoStayResultDetailsTapSource) {
        openDetails(view, result)
    }

    /** Opens the stay's details, for the search's place, dates and guests. */
    private fun openDetails(view: View, result: HotelResult) {
        // With no shown search there is no request to open the details with, so the tap does
        // nothing.
        val request = shownSearch?.request ?: return
        // Only the request's dates, location and ptc carry over, with the tapped stay pinned by
        // its hotel id; the shown sort and filters are not passed.
        val stayRequest = UIStaysSearchRequest(request.dates, request.location, request.ptc, pinnedResultId = result.hotelId)
        view.context.startActivity(
            Intent(view.context, HotelResultDetailsActivity::class.java).putExtra(HotelResultDetailsActivity.EXTRA_STAYS_REQUEST, stayRequest),
        )
    }

    /**
     * Only signals the screen to take a snapshot; the search argument is unused.
     */
    override fun onSortChange(search: HotelSearchData) {
        generateSnapshot.value = Unit
    }

    /**
     * Only signals that a filter was applied; the filter data is unused.
     */
    override fun onFilterChange(filterData: HotelFilterData) {
        filterApplied.value = Unit
    }

    /**
     * A new location closes both sheets, so a sheet opened for the last search does not stay open.
     */
    override fun onSearchLocationUpdated(search: HotelSearchData?) {
        closeStayFilter()
        closeSort()
    }

    override fun stopWatchingSearch(activity: BaseActivity) = Unit

    /**
     * Read from the app config on each call rather than cached.
     */
    override fun isHorizontalFiltersEnabled(): Boolean = appConfig.Feature_Horizontal_Filter_Stays()

    /**
     * The sort and filter sheets are set independently, so opening a filter here does not close an
     * open sort sheet.
     */
    override fun submitFilterToolbarEvent(event: FilterToolbarEvent) {
        when (event) {
            FilterToolbarEvent.SortClicked -> mutableShownSortState.value = SortChoice.Sort
            FilterToolbarEvent.AllFiltersClicked -> mutableShownFilterState.value = FilterSelection.AllFilters
            is FilterToolbarEvent.FilterClicked -> mutableShownFilterState.value = FilterSelection.FilterSelected(event.filterType)
        }
    }

    override fun dispatchInlineSortEvent(action: InlineSortAction) {
        when (action) {
            InlineSortAction.OpenSortSelection -> mutableShownSortState.value = SortChoice.Sort
            // Goes to the search controller instead of changing this class's state.
            InlineSortAction.ResetAllFilters -> hotelSearchController.clearFilters()
            // The disclaimer opens only when the settings give a server URL for the company path;
            // otherwise the command is left as it was.
            InlineSortAction.ShowDisclaimer -> applicationSettings.getServerUrl(legalConfig.companyPath)?.let { openUrlCommand.value = it }
        }
    }

    override fun closeStayFilter() {
        mutableShownFilterState.value = FilterSelection.NoSelection
    }

    override fun closeSort() {
        mutableShownSortState.value = SortChoice.None
    }

    override fun omnibusDirectionBannerDismiss() {
        // Records the dismissal first, then reposts the shown search so the rows are rebuilt after
        // it; before any search, nothing is reposted.
        legalConfig.setStaysOmnibusDirectiveBannerDismissed()
        shownSearch?.let(::postSearchResults)
    }

    override fun dispatchPriceAlertEvent(action: InlinePriceAlertAction) {
        // Without a shown search, switch taps are ignored.
        val search = shownSearch ?: return
        // A delete with a known alert id sends the delete and leaves the switch for the broadcast
        // to update; with no alert or no id, the switch is just turned off.
        when (action) {
            is InlinePriceAlertAction.InlinePriceAlertCreateEvent -> if (appConfig.Feature_Gate_Price_Alerts() && !loginController.isUserSignedIn) {
                // Gated and signed out: the switch flips back off at once and the screen is asked
                // for the contextual price alert login, so no alert is created.
                isPriceAlertToggled.value = false
                loginChallengeCommand.value = LoginChallengeAction(LoginChallengeType.CONTEXTUAL_PRICE_ALERT, VestigoLoginPayloadEventInvoker.PRICE_ALERTS)
            } else {
                // Otherwise the alert is keyed by the request's stay key, in the search's
                // currency. The switch is not set here but by the alert broadcast, and a search
                // with no request creates nothing.
                search.request?.let { PriceAlertsService.addAlert(PriceAlertCreationRequest(PriceAlertsAppUtils.staySearchKey(it), search.currencyCode, signedIn = loginController.isUserSignedIn)) }
            }
            is InlinePriceAlertAction.InlinePriceAlertDeleteEvent -> priceAlert?.id?.let(PriceAlertsService::deleteAlert) ?: isPriceAlertToggled.setValue(false)
        }
    }

    /**
     * Dismissing and answering the survey both record the time and repost the shown search so the
     * rows are rebuilt; the value and the answer themselves are unused.
     */
    override fun onDismissCESSurveyBanner(value: VestigoCESPayloadEventValue) {
        cesRepository.updateLastSurveyTime()
        shownSearch?.let(::postSearchResults)
    }

    override fun onCESSurveySubmission(answer: String) {
        cesRepository.updateLastSurveyTime()
        shownSearch?.let(::postSearchResults)
    }

    /**
     * These remaining tracking, impression, snapshot and map hooks do nothing in this view model.
     */
    override fun recordCESBannerImpression() = Unit

    override fun trackSearchExit() = Unit

    override fun generateImpressions(adapter: ItemListAdapter<*>?, layoutManager: LinearLayoutManager?) = Unit

    override fun generateSnapshot(adapter: ItemListAdapter<*>?, layoutManager: LinearLayoutManager?) = Unit

    override fun showMapView(result: HotelResult?) = Unit
}

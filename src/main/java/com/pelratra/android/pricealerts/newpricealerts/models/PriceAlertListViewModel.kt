/*
 * Builds and keeps up to date the rows of a price alert list screen. Price alerts and saved events
 * are paired, turned into item view models, sorted newest first and published through the shared
 * PriceAlertsLiveData holder. Repository calls for loading, deleting, renewing and toggling run as
 * Rx chains on the io scheduler, are observed on main, and are tied to the view model's lifetime
 * with autoDispose. The init block wires click, swipe and toggle callbacks into both item
 * factories, so rows built later report back into this class. The public priceAlerts mediator
 * re-derives the visible rows from the shared list and the show-all flag.
 */
package com.pelratra.android.pricealerts.newpricealerts.models

import android.app.Application
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.pricealerts.PriceUpdateStateLiveData
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.CarsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsLowestFaresPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsTopCitiesPriceAlertDetails
import com.pelratra.android.pricealerts.model.HotelsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertsLiveData
import com.pelratra.android.pricealerts.newpricealerts.repository.PriceAlertListRepository
import com.pelratra.android.search.common.performance.SearchInitiationSource
import com.pelratra.android.streamingsearch.results.list.car.CarSearchPerformanceTracker
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchPerformanceTracker
import com.pelratra.android.streamingsearch.results.list.hotel.StaySearchPerformanceTracker
import com.pelratra.android.trips.models.base.PriceAlertSortable
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.network.TripsService
import com.pelratra.core.coroutines.handleException
import java.util.UUID
import kotlinx.coroutines.launch
import pricealertactions.CreatePriceAlertAction
import pricealerts.PriceAlertErrorType
import pricealerts.PriceAlertUtils
import schedulers.SchedulersProvider
import tracking.TrackingEvent
import vestigo.VestigoPriceAlertTracker

@Suppress("unused")
class PriceAlertListViewModel(
    private val app: Application,
    private val priceAlertListRepository: PriceAlertListRepository,
    private val saveForLaterController: TripsService,
    private val schedulersProvider: SchedulersProvider,
    private val priceAlertUtils: PriceAlertUtils,
    private val priceUpdateLiveData: PriceUpdateStateLiveData,
    private val priceAlertViewModelFactory: PriceAlertViewModelFactory,
    private val savedEventViewModelFactory: SavedEventViewModelFactory,
    private val vestigoPriceAlertTracker: VestigoPriceAlertTracker,
    val liveData: PriceAlertsLiveData,
    private val vestigoActivityInfo: VestigoActivityInfo,
    private val flightSearchPerformanceTracker: FlightSearchPerformanceTracker,
    private val staySearchPerformanceTracker: StaySearchPerformanceTracker,
    private val carSearchPerformanceTracker: CarSearchPerformanceTracker,
) : BaseViewModel(app) {

    companion object {
        /**
         * Number of rows kept when the list is collapsed. A list whose size is at most this is
         * shown whole, with no toggle row.
         */
        const val COLLAPSED_LIST_MAX_COUNT = 4
    }

    // Sorts newest first
    private class CreationInstantComparator : Comparator<AdapterItem> {
        override fun compare(o1: AdapterItem, o2: AdapterItem): Int {
            return compareValues((o2 as PriceAlertSortable).sortableCreationInstant, (o1 as PriceAlertSortable).sortableCreationInstant)
        }
    }

    // Sorts newest first
    private class SortedCreationComparator : Comparator<AdapterItem> {
        override fun compare(o1: AdapterItem, o2: AdapterItem): Int {
            return compareValues((o2 as PriceAlertSortable).sortableCreationInstant, (o1 as PriceAlertSortable).sortableCreationInstant)
        }
    }

    /**
     * Both factories share this callback. The repository is only called when the switch position
     * differs from the alert's current isActive, so a switch event that repeats the current state
     * does nothing.
     */
    private val priceAlertSwitchAction: (PriceAlert, Boolean) -> Unit = { alert, isSwitchedOn ->
        if (isSwitchedOn != alert.isActive) {
            updatePriceAlertStatus(alert, isSwitchedOn)
        }
    }

    /**
     * An expired alert opens a dialog about that alert instead of posting its open action.
     */
    private val priceAlertForegroundClickAction: (PriceAlertViewModel<*>) -> Unit = {
        if (it.isExpired) {
            liveData.showExpiredDialog.postValue(it.alert)
        } else {
            liveData.showAlertAction.postValue(it.openAction)
        }
    }

    private val savedEventForegroundClickAction: (SavedEventViewModel<*>) -> Unit = {
        liveData.showAlertAction.postValue(it.openAction)
    }

    /**
     * Trailing row of a non-empty list. It is one instance because removeEventMatching recognises
     * it by identity (===).
     */
    private val createPriceAlertViewModel = CreatePriceAlertViewModel {
        liveData.showAlertAction.postValue(it)
    }

    /**
     * Empty-state row. It is one instance and is reused by the mapping and by removeEventMatching.
     */
    private val emptyPriceAlertViewModel = EmptyPriceAlertViewModel {
        liveData.showAlertAction.postValue(it)
    }

    /**
     * Passed to the repository's load, delete and renew calls to turn fetched alerts and saved
     * events into rows. An alert that priceAlertUtils matches to a saved event is taken out of the
     * standalone alerts and handed to the event rows instead. For example, alerts A and B plus one
     * event matching B give a row for A, an event row, and then the create row. Unsupported alerts
     * and expired events are dropped, so the result can still be empty, which is why emptiness is
     * checked a second time.
     */
    private val priceAlertSavedEventsMapping = { priceAlerts: List<PriceAlert>, savedEvents: List<SavedEventWrapper<EventDetails>> ->
        if (priceAlerts.isEmpty() && savedEvents.isEmpty()) {
            listOf(emptyPriceAlertViewModel)
        } else {
            val updatedPriceAlerts = priceAlerts.toMutableList()
            val priceAlertsWithEvents = mutableListOf<PriceAlert>()
            savedEvents.forEach {
                val savedEvent = it.event
                val priceAlert = priceAlertUtils.getAlertFor(savedEvent, priceAlerts)
                if (priceAlert != null) {
                    // remove drops only the first equal element, so each match removes one alert.
                    updatedPriceAlerts.remove(priceAlert)
                    priceAlertsWithEvents.add(priceAlert)
                }
            }
            val priceAlertViewModels = mapPriceAlertsToViewModels(updatedPriceAlerts)
            val savedEventViewModels = mapEventWrappersToViewModels(savedEvents, priceAlertsWithEvents)
            // The comparator casts every item to PriceAlertSortable. The create row is appended
            // only after sorting, so it never goes through that cast.
            val viewModels = (savedEventViewModels + priceAlertViewModels).sortedWith(SortedCreationComparator())
            if (viewModels.isEmpty()) {
                listOf(emptyPriceAlertViewModel)
            } else {
                viewModels + listOf(createPriceAlertViewModel)
            }
        }
    }

    val refreshLayoutRefreshingStatus = MediatorLiveData<Boolean>().apply {
        // Mirrors the polling state's isUpdating flag for the pull-to-refresh spinner.
        addSource(priceUpdateLiveData) { postValue(it.isUpdating) }
    }

    val priceAlerts: MediatorLiveData<List<AdapterItem>> = MediatorLiveData<List<AdapterItem>>().apply {
        // Set synchronously so observers have an empty list before the first load posts anything.
        value = listOf()
        addSource(liveData.priceAlerts) {
            // Each new shared list is re-limited according to the current show-all flag.
            postValue(limitListIfNeeded(it))
        }
        // The toggle shows the whole list, or the first rows again.
        addSource(liveData.showAllAlerts) { liveData.priceAlerts.value?.let { postValue(limitListIfNeeded(it)) } }
    }

    init {
        // Hands this class's callbacks to both factories during construction, before any public
        // method can start a load that builds rows.
        savedEventViewModelFactory.setViewTripAction { liveData.showAlertAction.postValue(it) }
        savedEventViewModelFactory.setToggleAlertAction(priceAlertSwitchAction)
        savedEventViewModelFactory.setForegroundClickAction(savedEventForegroundClickAction)
        savedEventViewModelFactory.setDeleteButtonClicked(this::onDeleteSavedEvent)
        savedEventViewModelFactory.setCancelButtonClicked(this::onCancelDeleteSavedEvent)

        priceAlertViewModelFactory.setSwitchAction(priceAlertSwitchAction)
        priceAlertViewModelFactory.setForegroundClick(priceAlertForegroundClickAction)
        priceAlertViewModelFactory.setDeleteButtonClicked(this::onDeletePriceAlert)
        priceAlertViewModelFactory.setCancelButtonClicked(this::onCancelDeletePriceAlert)
    }

    /**
     * Hides the loading view and replaces the shared list. The priceAlerts mediator then
     * recomputes the visible rows from it.
     */
    private fun handleListUpdated(items: List<AdapterItem>) {
        liveData.loadingViewVisibility.postValue(View.GONE)
        liveData.priceAlerts.postValue(items)
    }

    /**
     * Only these five detail types get rows. mapPriceAlertsToViewModels filters out alerts with
     * any other details.
     */
    private fun isPriceAlertSupported(priceAlert: PriceAlert): Boolean {
        return priceAlert.details is FlightsExactDatesPriceAlertDetails ||
                priceAlert.details is FlightsLowestFaresPriceAlertDetails ||
                priceAlert.details is FlightsTopCitiesPriceAlertDetails ||
                priceAlert.details is HotelsExactDatesPriceAlertDetails ||
                priceAlert.details is CarsExactDatesPriceAlertDetails
    }

    private fun limitListIfNeeded(list: List<AdapterItem>): List<AdapterItem> {
        // Only a list of more than 4 items gets the toggle. The count includes the trailing
        // create item. For example, with 10 items collapsed, the first 4 plus the toggle are
        // shown, 5 rows in all.
        if (list.size > COLLAPSED_LIST_MAX_COUNT) {
            // When expanded, the whole list is returned plus a toggle in its expanded state. The
            // toggle's callback posts the negation of the state it receives, which flips
            // showAllAlerts and makes the mediator run this method again.
            return if (liveData.showAllAlerts.value!!) {
                list + listOf(ShowMoreAlertsViewModel(app, true) {
                    liveData.showAllAlerts.postValue(!it)
                })
            } else {
                list.subList(0, COLLAPSED_LIST_MAX_COUNT).toMutableList() + listOf(ShowMoreAlertsViewModel(app, false) {
                    liveData.showAllAlerts.postValue(!it)
                })
            }
        }
        return list
    }

    /**
     * Expired saved events are left out. Each remaining event row is built with the full list of
     * alerts that were matched to events.
     */
    private fun mapEventWrappersToViewModels(eventWrappers: List<SavedEventWrapper<EventDetails>>, priceAlerts: List<PriceAlert>): List<AdapterItem> {
        return eventWrappers
            .filter { !it.isExpired }
            .map { savedEventViewModelFactory.mapSavedEventToViewModel(it, priceAlerts) }
    }

    private fun mapPriceAlertsToViewModels(priceAlerts: List<PriceAlert>): List<AdapterItem> {
        // Each supported alert row is built with the three search-initiated tracking callbacks of
        // this class.
        return priceAlerts
            .filter { isPriceAlertSupported(it) }
            .map { priceAlertViewModelFactory.createViewModel(it, this::trackFlightSearchInitiated, this::trackStaySearchInitiated, this::trackCarSearchInitiated) }
            .toMutableList()
    }

    /**
     * Cancelling a swipe-to-delete clears the swiped flag and asks the view to slide the row's
     * foreground back in.
     */
    private fun onCancelDeletePriceAlert(priceAlertViewModel: PriceAlertViewModel<*>) {
        priceAlertViewModel.swiped = false
        liveData.slideForegroundInEvent.postValue(priceAlertViewModel)
    }

    private fun onCancelDeleteSavedEvent(savedEventViewModel: SavedEventViewModel<*>) {
        savedEventViewModel.swiped = false
        liveData.slideForegroundInEvent.postValue(savedEventViewModel)
    }

    /**
     * The row is removed from the shared list in doOnSubscribe, before the request finishes, so
     * success needs no further work. On failure the error is shown and the whole list is reloaded,
     * which brings the row back if the alert still exists.
     */
    private fun onDeletePriceAlert(priceAlert: PriceAlert) {
        val subscription = priceAlertListRepository
            .deletePriceAlert(priceAlert, priceAlertSavedEventsMapping)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSubscribe {
                removeEventMatching { it is PriceAlertViewModel<*> && it.alertId == priceAlert.id }
            }
            .subscribe({

            }, RxUtils.rx3LogExceptions {
                postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.DELETE)
                loadPriceAlerts()
            })
        autoDispose(subscription)
    }

    /**
     * Records the save-for-later deletion, then removes the row up front in the same way as
     * onDeletePriceAlert. The list is updated with postValue, which LiveData accepts from any
     * thread.
     */
    private fun onDeleteSavedEvent(eventId: Int) {
        TrackingEvent.SAVE_FOR_LATER.trackEvent("delete-item")
        val subscription = saveForLaterController
            .deleteEvent(eventId.toString())
            .doOnSubscribe {
                removeEventMatching { it is SavedEventViewModel<*> && it.id == eventId }
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({

            }, RxUtils.rx3LogExceptions {
                postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.DELETE)
                loadPriceAlerts()
            })
        autoDispose(subscription)
    }

    /**
     * Works on a copy of the current shared list. It replaces the first row tied to the updated
     * alert: either an alert row with that id or a saved event row whose alertId matches. If no
     * row matches, the copy is returned unchanged. The shared list must already hold a value,
     * because of the !!.
     */
    private fun onPriceAlertUpdated(priceAlert: PriceAlert): List<AdapterItem> {
        val listItems = liveData.priceAlerts.value!!.toMutableList()
        val existingAlertIndex = listItems.indexOfFirst {
            when (it) {
                is PriceAlertViewModel<*> -> it.alertId == priceAlert.id
                is SavedEventViewModel<*> -> priceAlert.id == it.alertId
                else -> false
            }
        }
        if (existingAlertIndex >= 0) {
            listItems[existingAlertIndex] =
                when (val alertViewModel = listItems[existingAlertIndex]) {
                    is PriceAlertViewModel<*> -> alertViewModel.updateAlert(priceAlert)
                    is SavedEventViewModel<*> -> alertViewModel.updateAlert(priceAlert)
                    else -> alertViewModel
                }
        }
        return listItems
    }

    private fun postPriceAlertErrorTypeFromThrowable(throwable: Throwable, errorType: PriceAlertErrorType) {
        // OFFLINE and INVALID_LOGIN open dialogs through the base class commands. Every other type
        // is posted as an error item whose retry calls loadPriceAlerts.
        when (val errorState = PriceAlertErrorType.fromThrowable(deviceIsOffline(), throwable, errorType)) {
            PriceAlertErrorType.OFFLINE -> showNoInternetDialogCommand.call()
            PriceAlertErrorType.INVALID_LOGIN -> showUnexpectedErrorDialogCommand.call()
            else -> liveData.showErrorItem.postValue(ErrorItemViewModel(app, errorState!!) { loadPriceAlerts() })
        }
    }

    /**
     * Filters rows out of the current shared list, treating a missing value as an empty list. If
     * only the create row is left, for example after deleting the last alert, it is swapped for
     * the empty-state row, matching what the mapping would produce.
     */
    private fun removeEventMatching(predicate: (AdapterItem) -> Boolean) {
        val currentEvents = liveData.priceAlerts.value ?: listOf()
        val result = currentEvents.filterNot(predicate).toMutableList()
        if (result.size == 1 && result.last() === createPriceAlertViewModel) {
            result.clear()
            result.add(emptyPriceAlertViewModel)
        }
        liveData.priceAlerts.postValue(result)
    }

    private fun startPricePolling() {
        priceAlertListRepository.startPricePolling()
    }

    /**
     * Each tracking call runs in viewModelScope with handleException, so it is cancelled when the
     * view model is cleared.
     */
    private fun trackCarSearchInitiated(searchId: UUID) = viewModelScope.launch(handleException()) {
        carSearchPerformanceTracker.trackSearchInitiated(searchId, SearchInitiationSource.USER)
    }

    private fun trackFlightSearchInitiated(searchId: UUID) = viewModelScope.launch(handleException()) {
        flightSearchPerformanceTracker.trackSearchInitiated(searchId, SearchInitiationSource.USER)
    }

    private fun trackStaySearchInitiated(searchId: UUID) = viewModelScope.launch(handleException()) {
        staySearchPerformanceTracker.trackSearchInitiated(searchId, SearchInitiationSource.USER)
    }

    /**
     * The edited alert is spliced into the current list inside map instead of reloading
     * everything, and price polling restarts after the list is posted. On failure only the loading
     * view is hidden, and the error type is chosen from isSwitchedOn.
     */
    private fun updatePriceAlertStatus(priceAlert: PriceAlert, isSwitchedOn: Boolean) {
        val subscription = priceAlertListRepository
            .editPriceAlert(priceAlert, isSwitchedOn)
            .map {
                // Runs only when the edit succeeds, because map is skipped on error.
                vestigoPriceAlertTracker.trackPriceAlertToggled(vestigoActivityInfo, isSwitchedOn)
                onPriceAlertUpdated(it)
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                handleListUpdated(it)
                startPricePolling()
            }, RxUtils.rx3LogExceptions {
                liveData.loadingViewVisibility.postValue(View.GONE)
                when (isSwitchedOn) {
                    true -> postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.PAUSE)
                    else -> postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.UNPAUSE)
                }
            })
        autoDispose(subscription)
    }

    /**
     * Shows the loading view, then loads alerts and saved events through the shared mapping.
     * Polling starts on success, before the list is posted on main. A failure hides the loading
     * view and reports FETCH, and the error item's retry calls this method again.
     */
    fun loadPriceAlerts() {
        liveData.loadingViewVisibility.postValue(View.VISIBLE)
        val subscription = priceAlertListRepository.loadPriceAlertsAndSavedEvents(priceAlertSavedEventsMapping)
            .doOnSuccess { startPricePolling() }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ handleListUpdated(it) }, RxUtils.rx3LogExceptions {
                liveData.loadingViewVisibility.postValue(View.GONE)
                postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.FETCH)
            })
        autoDispose(subscription)
    }

    fun onCreateAlertClicked() {
        liveData.showAlertAction.postValue(CreatePriceAlertAction())
    }

    fun onRefreshPulled() {
        loadPriceAlerts()
    }

    fun renewAlert(alert: PriceAlert) {
        // Uses the same mapping as the load, so a successful renew replaces the whole list. A
        // failed renew reports RENEW without reloading the list.
        val subscription = priceAlertListRepository.renewPriceAlert(alert, priceAlertSavedEventsMapping)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                handleListUpdated(it)
                startPricePolling()
            }, RxUtils.rx3LogExceptions {
                postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.RENEW)
            })
        autoDispose(subscription)
    }

    // Shows the given price alerts and saved events directly, without loading them from the repository
    fun displayScreenshotTestPriceAlerts(priceAlerts: ArrayList<PriceAlert>, savedWrappers: ArrayList<SavedEventWrapper<EventDetails>>) {
        // Repeats the pairing done by priceAlertSavedEventsMapping, but posts the result directly.
        // It always appends the create row, with no empty-state check, and does not start polling.
        // Matches are looked up against the full input list of alerts.
        val updatedPriceAlerts = ArrayList<PriceAlert>()
        updatedPriceAlerts.addAll(priceAlerts)
        val priceAlertsWithEvents = mutableListOf<PriceAlert>()
        savedWrappers.forEach {
            val savedEvent = it.event
            val priceAlert = priceAlertUtils.getAlertFor(savedEvent, priceAlerts)
            if (priceAlert != null) {
                updatedPriceAlerts.remove(priceAlert)
                priceAlertsWithEvents.add(priceAlert)
            }
        }
        val priceAlertViewModels = mapPriceAlertsToViewModels(updatedPriceAlerts)
        val savedEventViewModels = mapEventWrappersToViewModels(savedWrappers.toList(), priceAlertsWithEvents)
        // Sorted newest first before the create row is appended, for the same cast reason as in
        // the mapping.
        val viewModels = (savedEventViewModels + priceAlertViewModels).sortedWith(CreationInstantComparator())
        handleListUpdated(viewModels + listOf(createPriceAlertViewModel))
    }
}

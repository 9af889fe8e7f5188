package com.pelratra.android.streamingsearch.results.list.car

import ads.AdImpression
import ads.InlineAdHostActivity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.fragment.app.DialogFragment
import carads.CarSearchAdImpression
import carsearch.CarSearchState
import cars.search.ui.CarSearchCommand
import cars.search.ui.CarSearchViewModel
import com.pelratra.android.R
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.appbase.tracking.impl.SearchType
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import com.pelratra.android.trips.savetotrips.SavedItemsBottomSheetDialog
import com.pelratra.android.core.util.Logger
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.results.filters.FilterDataListener
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterHost
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.common.SearchResultsListener
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob
import org.koin.androidx.viewmodel.ext.android.viewModel
import pricealerts.PriceAlertsIntentAction
import settings.ApplicationSettings
import org.koin.android.ext.android.inject
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.streamingsearch.results.list.SavedResultsHost
import com.pelratra.android.trips.repository.SavedItemsRepository
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel
import com.pelratra.android.trips.savetotrips.SelectTripBottomSheetDialog
import com.pelratra.android.trips.savetotrips.saveditems.CarsSavedItemsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import schedulers.SchedulersProvider

/**
 * The car results screen: it hosts CarSearchResultsFragment with the screen's
 * CarSearchResultViewModel, runs the car search its intent carries through
 * StreamingCarSearchBackgroundJob and hands each state the search publishes to the view model,
 * titled with the search's places. It is the host of the list's actions (refresh, map, filters,
 * price alert removal) and of its filters and inline ads.
 */
class CarSearchResultsActivity : AppCompatActivity(), CarFilterHost, InlineAdHostActivity, SavedResultsHost {

    private val viewModel: CarSearchResultViewModel by viewModel()

    /** Reads the same search state: a failed search's commands hide the list's progress and show its error dialog. */
    private val searchViewModel: CarSearchViewModel by viewModel()
    private val applicationSettings: ApplicationSettings by inject()
    private val countryConfig: countryconfig.CountryConfig by inject()

    /** Whether the reapplied-filters tip was asked for on this screen (once a screen). */
    var isReappliedFiltersTooltipRequested = false

    // Save to Trips: a row's save badge asks the view model, which saves to its active trip or asks the
    // select-trip sheet (SelectTripBottomSheetDialog, sharing it) for one; the result is saved to the
    // account's trip on the server and the saved-items button shows the active trip's count.
    private val saveToTripsViewModel: SaveToTripsViewModel by viewModel()
    private val loginController: LoginController by inject()
    private val savedItemsRepository: SavedItemsRepository by inject()
    private val schedulers: SchedulersProvider by inject()
    private val saveToTripsDisposables = CompositeDisposable()
    private val savedResultIds = mutableSetOf<String>()

    /** Results are saved to the account's trips: only while the user is signed in. */
    val isSaveToTripsEnabled: Boolean
        get() = loginController.isUserSignedIn

    private val carsSearchInfo = VestigoSearchInfoBundle(FrontDoorVertical.CARS, "results", SearchType.CARS)

    private val resultsCallback: CarSearchResultsCallback?
        get() = supportFragmentManager.findFragmentById(R.id.carResultsContent) as? CarSearchResultsCallback

    private val priceAlertsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.handlePriceAlertUpdate(intent, viewModel.request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = IntentCompat.getParcelableExtra(intent, EXTRA_REQUEST, StreamingCarSearchRequest::class.java)
        if (request == null) {
            viewModel.logMissingRequest()
            finish()
            return
        }
        setContentView(R.layout.streamingsearch_car_results_activity)
        // The state the search service held before this screen: an earlier search's, not to be reported here.
        val earlierState = StreamingCarSearchBackgroundJob.getLiveState().value
        if (savedInstanceState == null) {
            viewModel.updateRequest(request)
            viewModel.updateShouldLogVestigoView(true)
            supportFragmentManager.beginTransaction()
                .replace(R.id.carResultsContent, CarSearchResultsFragment())
                .commitNow()
            viewModel.startSearch(intent.getStringArrayListExtra(EXTRA_CAR_CLASSES)?.let { CarsFilterSelections(it.toSet()) })
        }
        title = viewModel.buildTitle()
        searchViewModel.command.observe(this) { command ->
            when (command) {
                CarSearchCommand.HideProgressBarForError -> (supportFragmentManager.findFragmentById(R.id.carResultsContent) as? SearchResultsListener)
                    ?.updateSearchProgressIndicator(SearchLoadingIndicator.LoadingIndicatorAction.HIDE)
                is CarSearchCommand.ShowErrorDialog -> {
                    resultsCallback?.onSearchFailed()
                    searchViewModel.currentSearchState?.showErrorDialog(supportFragmentManager, command.throwable)
                }
                else -> Unit
            }
        }
        // A signed-out user's price alert switch (with gating on) goes to the login first.
        viewModel.command.observe(this) { command ->
            if (command is CarSearchResultsCommand.StartLoginChallenge) {
                viewModel.setPriceAlertToggled(false)
                LoginChallengeAction(command.challengeType, command.invoker).execute(this, null)
            }
        }
        StreamingCarSearchBackgroundJob.getLiveState().observe(this) { state ->
            // States of an earlier search (another request) are not this screen's.
            if (state != null && isSameSearch(state.request, viewModel.request)) {
                viewModel.onNewBroadcastState(state)
                if (state !== earlierState) searchViewModel.onNewState()
                (supportFragmentManager.findFragmentByTag(CarFiltersNavigationFragment.TAG) as? FilterDataListener)?.onFilterDataChanged()
            }
        }
        // Each state the view model took in reaches the list (its filters card, empty view, sort bar); a failed one its error above.
        viewModel.updateContent.observe(this) { if (viewModel.isNotFatalOrPollError) resultsCallback?.onSearchStateBroadcast() }
        // Back from the filters: the title names the search again.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) onContentFragmentChanged()
        }
        ContextCompat.registerReceiver(this, priceAlertsReceiver, PriceAlertsIntentAction.intentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
        joinSaveToTrips(request)
    }

    private fun joinSaveToTrips(request: StreamingCarSearchRequest) {
        saveToTripsViewModel.currentVertical = FrontDoorVertical.CARS
        saveToTripsViewModel.setSearchParamsForTrip(
            request.pickupLocation.displayName.orEmpty(), request.pickupDate.toEpochDay(), request.dropoffDate.toEpochDay(),
        )
        saveToTripsViewModel.showBottomSheetAction.observe(this) {
            SelectTripBottomSheetDialog().show(supportFragmentManager, SelectTripBottomSheetDialog.TAG)
        }
        saveToTripsViewModel.onTripSelectedAction.observe(this, ::saveToTrip)
        saveToTripsViewModel.onSelectTripCancelledAction.observe(this) { position -> position?.let { resultsCallback?.onSaveResultCancelled(it) } }
        saveToTripsViewModel.onSavedItemsCountChanged.observe(this) { resultsCallback?.updateSaveEventsCount(it.count) }
    }

    /** A row's save badge was tapped. */
    fun onSaveResultClicked(searchId: String?, resultId: String?, resultPosition: Int) {
        saveToTripsViewModel.onSaveResultClicked(searchId.orEmpty(), resultId, resultPosition)
    }

    /** Saves the result to the picked trip (a new one, named as picked, without its id). */
    private fun saveToTrip(result: SaveToTripsViewModel.SelectTripResult) {
        savedItemsRepository.saveForLater(result.searchId, result.resultId, result.tripId.orEmpty(), result.tripName)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ (tripId, _) ->
                savedResultIds += result.resultId
                result.resultPosition?.let { resultsCallback?.onTripToSaveResultSelected(it) }
                resultsCallback?.refreshAdapter()
                saveToTripsViewModel.checkAndSetActiveTripId(tripId)
                // The cars saved-items sheet's view model (shared with the sheet) lists the same trip.
                getViewModel<CarsSavedItemsViewModel> { parametersOf(carsSearchInfo) }.checkAndSetActiveTripId(tripId)
            }, RxUtils.rx3LogExceptions { resultsCallback?.onSaveResultError() })
            .let(saveToTripsDisposables::add)
    }

    override fun hasSaved(resultId: String?): Boolean = resultId in savedResultIds

    /** The search job carries the request on in its own copy: the same places, times and driver. */
    private fun isSameSearch(a: StreamingCarSearchRequest?, b: StreamingCarSearchRequest?): Boolean =
        a != null && b != null && a.pickupLocation == b.pickupLocation && a.dropoffLocation == b.dropoffLocation &&
            a.pickupDate == b.pickupDate && a.pickupTime == b.pickupTime && a.dropoffDate == b.dropoffDate &&
            a.dropoffTime == b.dropoffTime && a.driverAge == b.driverAge

    override fun onDestroy() {
        if (viewModel.request != null) unregisterReceiver(priceAlertsReceiver)
        saveToTripsDisposables.dispose()
        super.onDestroy()
    }

    override val searchState: CarSearchState?
        get() = viewModel.currentSearchState

    override val filterData: CarFilterData?
        get() = viewModel.filterData

    override val currencyCode: String?
        get() = viewModel.currentCurrencyCode

    override val yourFilters: List<StreamingPollYourFiltersEntry>
        get() = viewModel.yourFilters.filterNotNull()

    override fun setFilterTitle(title: Int) {
        setTitle(title)
    }

    /** Shows one filter's own screen over the filters screen. */
    override fun openFragment(fragment: DialogFragment) {
        fragment.show(supportFragmentManager, fragment.javaClass.name)
    }

    /** The filters (or sort) changed: the search state is published again, filtered anew. */
    override fun onFilterStateChanged() {
        StreamingCarSearchBackgroundJob.broadcastCurrentState()
    }

    /** A distance (in the country's unit) as the car rows show it, e.g. "2.4 km". */
    fun getFormattedDistance(distance: Double): String =
        getString(if (countryConfig.isImperialDistanceUnits) R.string.CAR_DISTANCE_MILES else R.string.CAR_DISTANCE_KILOMETERS, distance)

    /** Polls the running search again (pull to refresh). */
    fun updateSearch() {
        StreamingCarSearchBackgroundJob.updateSearch()
    }

    /** The results map needs Google Maps, which this build doesn't have: says so. */
    fun toggleMap() {
        Toast.makeText(this, R.string.CAR_RESULTS_MAP_UNAVAILABLE, Toast.LENGTH_SHORT).show()
    }

    /** Asks before the search's price alert is removed. */
    fun confirmRemovePriceAlert() {
        AlertDialog.Builder(this)
            .setMessage(R.string.PRICE_ALERT_REMOVE_CONFIRMATION)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.priceAlert?.id?.let(viewModel::deletePriceAlert) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> viewModel.setPriceAlertToggled(true) }
            .show()
    }

    /** Shows the car filters screen in place of the results; back returns to them. */
    fun openFilters() {
        if (supportFragmentManager.findFragmentByTag(CarFiltersNavigationFragment.TAG) != null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.carResultsContent, CarFiltersNavigationFragment(), CarFiltersNavigationFragment.TAG)
            .addToBackStack(CarFiltersNavigationFragment.TAG)
            .commit()
    }

    /** The list fragment is shown: the title names the search. */
    fun onContentFragmentChanged() {
        title = viewModel.buildTitle()
    }

    fun setToolbarVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) supportActionBar?.show() else supportActionBar?.hide()
    }

    /** Shows the saved-items sheet (Save to Trips) of the car search's active trip. */
    fun openSavedEventsDrawer() {
        SavedItemsBottomSheetDialog.show(supportFragmentManager, carsSearchInfo)
    }

    override fun recordImpression(impression: AdImpression) {
        Logger.debug(TAG, "Inline ad shown: $impression")
    }

    /** Opens the tapped ad's page on the app's server. */
    override fun onAdClick(impression: AdImpression) {
        val path = (impression as? CarSearchAdImpression)?.ad?.clickUrl?.takeIf { it.isNotEmpty() } ?: return
        val url = applicationSettings.getServerUrl(path) ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        const val EXTRA_REQUEST = "CarSearchResultsActivity.EXTRA_REQUEST"
        const val EXTRA_CAR_CLASSES = "CarSearchResultsActivity.EXTRA_CAR_CLASSES"
        private const val TAG = "CarSearchResults"
    }
}

package com.pelratra.android.streamingsearch.results.list.hotel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.appbase.tracking.impl.SearchType
import com.pelratra.android.common.view.BaseChromeTabsActivity
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchResultsFragment
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchResultsViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchResultsViewModelImpl
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import com.pelratra.android.trips.model.TripProductType
import com.pelratra.android.trips.repository.SavedItemsRepository
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel
import com.pelratra.android.trips.savetotrips.SavedItemsBottomSheetDialog
import com.pelratra.android.trips.savetotrips.SelectTripBottomSheetDialog
import com.pelratra.android.trips.savetotrips.saveditems.StaysSavedItemsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import schedulers.SchedulersProvider

/**
 * The stays results screen: it runs the stays search its intent carries (as a stays deep link
 * gives it) through HotelSearchController, unless that search is already the current one, and is
 * titled with the search's place. It shows the results list (StaySearchResultsFragment), whose
 * progress bar runs until the server has answered the search. Signed in, a stay's save badge saves it to a trip
 * (Save to Trips, as the car results do: the active trip, else the trip picked or created on the select-trip sheet),
 * or removes a saved stay from its trip, as the stays sheet's remove does, and the saved-items button above the list
 * counts the active trip's saved stays (from the start, the trip of the latest saved stay among the results) and opens
 * the stays sheet. The price alert's login, when the list's view model
 * asks for it, opens from here.
 */
class StaySearchResultsActivity : BaseChromeTabsActivity() {

    private val hotelSearchController: HotelSearchController by inject()
    private val viewModel: StaySearchResultsViewModel by viewModel()
    private val saveToTripsViewModel: SaveToTripsViewModel by viewModel()
    private val loginController: LoginController by inject()
    private val savedItemsRepository: SavedItemsRepository by inject()
    private val schedulers: SchedulersProvider by inject()
    private val saveToTripsDisposables = CompositeDisposable()
    private val staysSearchInfo = VestigoSearchInfoBundle(FrontDoorVertical.HOTELS, "results", SearchType.HOTELS)

    /** Whether the list must be shown anew on coming back to it (none of its screens asks so). */
    var isPoppedBackstackUpdateListUi = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val savedItems = Button(this).apply { id = R.id.savedItems; visibility = View.GONE }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(savedItems)
            addView(FrameLayout(context).apply { id = R.id.staySearchResultsContent }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        val request = IntentCompat.getParcelableExtra(intent, EXTRA_STAYS_REQUEST, StaysSearchRequest::class.java)
        if (request == null) {
            finish()
            return
        }
        title = request.location.displayName
        if (hotelSearchController.state.value?.request != request) {
            hotelSearchController.search(request)
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.staySearchResultsContent, StaySearchResultsFragment()).commitNow()
        }
        val list = supportFragmentManager.findFragmentById(R.id.staySearchResultsContent) as StaySearchResultsFragment
        (viewModel as StaySearchResultsViewModelImpl).loginChallengeCommand.observe(this) { it.execute(this, null) }
        saveToTripsViewModel.currentVertical = FrontDoorVertical.HOTELS
        saveToTripsViewModel.setSearchParamsForTrip(request.location.displayName, request.dates.checkIn.toEpochDay(), request.dates.checkOut.toEpochDay())
        saveToTripsViewModel.showBottomSheetAction.observe(this) { SelectTripBottomSheetDialog().show(supportFragmentManager, SelectTripBottomSheetDialog.TAG) }
        saveToTripsViewModel.onTripSelectedAction.observe(this, ::saveToTrip)
        saveToTripsViewModel.onSavedItemsCountChanged.observe(this) { trip ->
            savedItems.text = trip.countLabel
            savedItems.visibility = if (loginController.isUserSignedIn && trip.count > 0) View.VISIBLE else View.GONE
            savedItems.setOnClickListener { trip.onClicked() }
        }
        saveToTripsViewModel.openSavedEventsDrawer.observe(this) { SavedItemsBottomSheetDialog.show(supportFragmentManager, staysSearchInfo) }
        val savedItemsViewModel = getViewModel<StaysSavedItemsViewModel> { parametersOf(staysSearchInfo) }
        savedItemsViewModel.removedResultAction.observe(this) { showSaved(it, false) }
        // Both view models (the bar's and the sheet's) take as active the trip of the latest saved stay among the results.
        val tripViewModels = listOf(saveToTripsViewModel, savedItemsViewModel)
        tripViewModels.forEach { it.onActiveTripSelected.observe(this) {} }
        savedItemsRepository.getSavedItemsForProduct(TripProductType.HOTEL, request.dates.checkIn, request.dates.checkOut)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ saved -> tripViewModels.forEach { it.getSavedResponse().value = saved } }, RxUtils.rx3LogExceptions())
            .let(saveToTripsDisposables::add)
        lifecycleScope.launch {
            hotelSearchController.state.mapNotNull { search -> search?.takeIf { it.isComplete }?.hotelIdList }.distinctUntilChanged().collect { ids ->
                tripViewModels.forEach { it.onSearchResultUpdated(ids, request.dates.checkIn, request.dates.checkOut) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                hotelSearchController.state.collect { search ->
                    list.updateSearchProgressIndicator(
                        when {
                            search == null || search.isFailed -> SearchLoadingIndicator.LoadingIndicatorAction.HIDE
                            search.isComplete -> SearchLoadingIndicator.LoadingIndicatorAction.END
                            else -> SearchLoadingIndicator.LoadingIndicatorAction.START
                        },
                    )
                }
            }
        }
    }

    /** A stay's save badge was tapped: a saved stay leaves its trip, another is saved to one. */
    fun onSaveResultClicked(searchId: String?, resultId: String, resultPosition: Int) {
        lifecycleScope.launch {
            if ((viewModel.toggleBadgeItemLookup(resultId) as? StayItem)?.isPriceAlertCreated != true) {
                saveToTripsViewModel.onSaveResultClicked(searchId.orEmpty(), resultId, resultPosition)
                return@launch
            }
            savedItemsRepository.forgetSavedForLater(searchId.orEmpty(), resultId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({
                    saveToTripsViewModel.onUnSaveResultClicked(resultId)
                    showSaved(resultId, false)
                }, RxUtils.rx3LogExceptions())
                .let(saveToTripsDisposables::add)
        }
    }

    /** The stay's row, and the search's saved stays, show whether it is [saved]. */
    private fun showSaved(resultId: String, saved: Boolean) {
        hotelSearchController.setSaved(resultId, saved)
        lifecycleScope.launch {
            (viewModel.toggleBadgeItemLookup(resultId) as? StayItem)?.takeIf { it.isPriceAlertCreated != saved }?.let(viewModel.priceAlertToggleConsumer::accept)
            findViewById<RecyclerView>(R.id.resultsList).adapter?.notifyDataSetChanged()
        }
    }

    /** Saves the stay to the picked trip (a new one, named as picked, without its id); its row's badge then says so. */
    private fun saveToTrip(result: SaveToTripsViewModel.SelectTripResult) {
        savedItemsRepository.saveForLater(result.searchId, result.resultId, result.tripId.orEmpty(), result.tripName)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ (tripId, _) ->
                saveToTripsViewModel.checkAndSetActiveTripId(tripId)
                // The stays saved-items sheet's view model (shared with the sheet) lists the same trip.
                getViewModel<StaysSavedItemsViewModel> { parametersOf(staysSearchInfo) }.checkAndSetActiveTripId(tripId)
                showSaved(result.resultId, true)
            }, RxUtils.rx3LogExceptions())
            .let(saveToTripsDisposables::add)
    }

    override fun onDestroy() {
        saveToTripsDisposables.dispose()
        super.onDestroy()
    }

    fun setUpdatedPoppedBackstackUi() {
        isPoppedBackstackUpdateListUi = false
    }

    /** Redraws the screen's toolbar buttons. */
    fun refreshButtons() {
        invalidateOptionsMenu()
    }

    fun setToolbarVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) supportActionBar?.show() else supportActionBar?.hide()
    }

    companion object {
        const val EXTRA_STAYS_REQUEST = "HotelSearchResultsActivity.EXTRA_STAYS_REQUEST"
    }
}

package com.pelratra.android.trips.savetotrips.saveditems

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.details.timelineText
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel
import com.pelratra.android.trips.savetotrips.repository.CartRepository
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import org.koin.java.KoinJavaComponent
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import tracking.ChildAgeSelectionEvent
import tripimages.TripsSeasonalUrlUtils

/**
 * The view model of a results screen's saved-items sheet: the screen's Save to Trips view model
 * (one per activity, which the sheet shares), that also lists the saved, unbooked items of the
 * search's vertical in the active trip, removes one, and runs the sheet's call to action (by
 * default, opening the trip).
 */
abstract class SavedItemsViewModel(
    application: Application,
    protected val applicationSettings: ApplicationSettings,
    private val schedulers: SchedulersProvider,
    protected val tripsController: TripsScreenController,
    tripsEventEditRepository: TripEventEditRepository,
    appConfig: AppConfig,
    vestigoTracker: ChildAgeSelectionEvent,
    protected val cartRepository: CartRepository,
    tripsSeasonalUrlUtils: TripsSeasonalUrlUtils,
    private val tripsService: TripsService,
    searchInfo: VestigoSearchInfoBundle?,
) : SaveToTripsViewModel(
    application, applicationSettings, schedulers, tripsController, tripsEventEditRepository, appConfig,
    vestigoTracker, cartRepository, tripsSeasonalUrlUtils,
) {

    /** The trip the sheet lists, as last loaded. */
    protected var savedItemsTrip: TripDetails? = null

    val savedItems = MutableLiveData<List<SavedItem>>(emptyList())
    val handleCtaAction = CommandLiveData<Unit>()
    /** The result of an item removed here, for the results list to show it unsaved. */
    val removedResultAction = CommandLiveData<String>()

    init {
        searchInfo?.let {
            currentVertical = it.searchVertical
            setPageType(it.pageType)
        }
    }

    /** The trip whose saved items the sheet shows: the active trip, as the server has it now. */
    protected open fun loadSavedItemsTrip(): Maybe<TripDetails> {
        val tripId = getActiveTripId()
        if (tripId.isEmpty()) return Maybe.empty()
        return tripsController.tripsDetailsController.refreshTripDetails(tripId).lastElement().mapOptional { java.util.Optional.ofNullable(it.trip) }
    }

    /** Removes [item] from its trip on the server. */
    protected open fun removeSavedItem(tripId: String, item: SavedItem): Completable =
        tripsService.deleteEvent(item.tripEventId.toString()).ignoreElement()

    /** The row's text: what was saved (a car: its agency and class; a stay: its name). */
    private fun describe(event: EventDetails): String =
        event.takeIf { it is CarRentalDetails || it is HotelDetails }?.timelineText()?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.SAVE_TO_TRIPS_SAVED_ITEM)

    fun onLoadTripSavedItems() {
        loadSavedItemsTrip()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ trip ->
                savedItemsTrip = trip
                savedItems.value = trip.eventDetails.orEmpty()
                    .filter { it.isSavedAndNotBooked && isSavedEventForVertical(currentVertical, it) }
                    .map { SavedItem(it.tripEventId, it.resultId, describe(it)) }
            }, RxUtils.rx3LogExceptions(), {
                savedItemsTrip = null
                savedItems.value = emptyList()
            })
            .run { autoDispose(this) }
    }

    fun onRemoveSavedItemClicked(item: SavedItem) {
        val tripId = savedItemsTrip?.encodedTripId ?: return
        removeSavedItem(tripId, item)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({
                onUnSaveResultClicked(item.resultId)
                item.resultId?.let { removedResultAction.value = it }
                onLoadTripSavedItems()
            }, RxUtils.rx3LogExceptions())
            .run { autoDispose(this) }
    }

    fun onCtaButtonClicked() {
        handleCtaAction.call()
    }

    /** Opens the listed trip from the sheet's [fragment] and closes the sheet. */
    open fun onCtaClicked(fragment: Fragment) {
        val tripId = savedItemsTrip?.encodedTripId ?: return
        val intentBuilder = KoinJavaComponent.get<TripDetailsIntentBuilder<*>>(TripDetailsIntentBuilder::class.java)
        fragment.startActivity(
            intentBuilder.newIntent(
                fragment.requireContext(), tripId, null, false, null, null, null, null, false, null, null, false, false, false,
            )
        )
        closeAction.call()
    }

    /** A saved item of the trip, as its row shows it. */
    data class SavedItem(val tripEventId: Int, val resultId: String?, val label: String)
}

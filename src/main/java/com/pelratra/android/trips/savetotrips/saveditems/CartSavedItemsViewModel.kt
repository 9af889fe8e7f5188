package com.pelratra.android.trips.savetotrips.saveditems

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.EventCreatedType
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.savetotrips.repository.CartRepository
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import tracking.ChildAgeSelectionEvent
import tripimages.TripsSeasonalUrlUtils

/**
 * The results screens' Save to Trips view model in business cart mode: its sheet lists the active
 * cart's items, removes them from the cart, and its call to action checks the cart out (warning
 * first when the cart holds items already booked).
 */
class CartSavedItemsViewModel(
    application: Application,
    applicationSettings: ApplicationSettings,
    private val schedulers: SchedulersProvider,
    tripsController: TripsScreenController,
    tripsEventEditRepository: TripEventEditRepository,
    appConfig: AppConfig,
    vestigoTracker: ChildAgeSelectionEvent,
    cartRepository: CartRepository,
    tripsSeasonalUrlUtils: TripsSeasonalUrlUtils,
    tripsService: TripsService,
    searchInfo: VestigoSearchInfoBundle?,
) : SavedItemsViewModel(
    application, applicationSettings, schedulers, tripsController, tripsEventEditRepository, appConfig,
    vestigoTracker, cartRepository, tripsSeasonalUrlUtils, tripsService, searchInfo,
) {

    /** Asks the sheet to warn before checkout; true when the cart holds a single item. */
    val showBookedItemWarningDialog = CommandLiveData<Boolean>()

    override fun loadSavedItemsTrip(): Maybe<TripDetails> = cartRepository.findActiveCart()

    override fun removeSavedItem(tripId: String, item: SavedItem): Completable =
        cartRepository.removeItemFromCart(tripId, item.tripEventId).ignoreElement()

    override fun onCtaClicked(fragment: Fragment) {
        val cartItems = savedItemsTrip?.eventDetails.orEmpty().filter { it.createdType == EventCreatedType.CART }
        if (cartItems.any { !it.confirmationNumber.isNullOrEmpty() }) {
            showBookedItemWarningDialog.value = cartItems.size == 1
        } else {
            proceedWithCheckout()
        }
    }

    /** Opens the cart's checkout page on the app's server and closes the sheet. */
    fun proceedWithCheckout() {
        val tripId = savedItemsTrip?.encodedTripId ?: return
        cartRepository.getCheckoutPath(tripId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ path ->
                applicationSettings.getServerUrl(path)?.let {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                closeAction.call()
            }, RxUtils.rx3LogExceptions())
            .run { autoDispose(this) }
    }
}

package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * CartRepository is a repository for Cart [TripSummary] and [TripDetailsResponse].
 * All the methods here need an access to Trips' controllers (network, db)
 */
class CartRepositoryImpl(val tripsController: TripsScreenController) : CartRepository, KoinComponent {

    /**
     * Resolved from Koin on every access rather than held in a field.
     */
    private val retrofitService: CartApi
        get() = get()

    /**
     * @param searchId a request id of a search
     * @param resultId a result id of the search
     * @param bookingOptionId a booking option id
     * @param additionalBookingOptionId an additional booking option to add along with the booking option
     * @param tripId id for a trip to attach to
     * @return [Single] with an added [TripDetails] trip
     */
    override fun addItemToCart(
        searchId: String,
        resultId: String,
        bookingOptionId: String,
        additionalBookingOptionId: String?,
        tripId: String?
    ): Single<TripDetails> {
        // Order matters: summaries are refreshed before details, so both local stores hold the new
        // item. The details refreshed are for the trip the server names in its add-item response,
        // not for the tripId argument, which may be null.
        return retrofitService
            .addItemToCart(
                AddItemRequest(
                    searchId,
                    resultId,
                    bookingOptionId,
                    additionalBookingOptionId,
                    tripId
                )
            )
            .flatMap { addItemResponse ->
                tripsController
                    .tripsSummariesController
                    .refreshTripsSummaries() // add to the summaries first
                    .flatMap(AddItemRefreshMapper(this, addItemResponse)) // then add to the details
                    .map(RefreshedResponseToTrip())
            }
    }

    /**
     * Finds the active cart if any, based on the semantics of the API.
     *
     * @return The [TripDetails] as a [Maybe] with the currently active cart, if any.
     */
    override fun findActiveCart(): Maybe<TripDetails> {
        // Only the most recent cart is requested; its details come from the trips details
        // controller rather than from this response.
        return retrofitService
            .findActiveCarts(true) // always recent
            .flatMapMaybe {
                // No cart means an empty Maybe, not an error.
                if (it.activeCarts.isEmpty()) {
                    Maybe.empty()
                } else {
                    // firstElement takes just the first emission of the details stream, so later
                    // updates are not delivered.
                    tripsController
                        .tripsDetailsController
                        .getTripDetails(it.activeCarts.first().encodedTripId)
                        .firstElement()
                        .map(ActiveCartResponseToTrip())
                }
            }
    }

    /**
     * Finds all active carts
     *
     * @return The [TripDetails] as a [Single] with all currently active carts.
     */
    override fun findActiveCarts(): Single<List<TripDetails>> {
        // An empty cart list is filtered out early, so the result is then an empty list. toList
        // waits for every cart's details stream to complete, and flatMap may interleave them, so
        // the order can differ from the server's list.
        return retrofitService
            .findActiveCarts(true)
            .filter(ActiveCartsNonEmptyFilter())
            .flatMapObservable(ActiveCartsFlattener())
            .flatMap { activeCart ->
                tripsController
                    .tripsDetailsController
                    .getTripDetails(activeCart.encodedTripId)
                    .map(TripsFlatMapToTrip())

            }.toList()
    }


    /**
     * Finds the cart checkout page.
     *
     * @return The [String] with the cart checkout path, if any. Otherwise, an empty [Maybe].
     */
    override fun getCheckoutPath(tripId: String): Maybe<String> {
        // A details stream with no items falls back to an empty response, and single errors if it
        // emits more than one. A missing or empty checkout path gives an empty Maybe.
        return tripsController
            .tripsDetailsController
            .getTripDetails(tripId)
            .single(TripDetailsResponse())
            .filter(CartCheckoutPathPresentFilter())
            .map(CartCheckoutPathMapper())
    }

    /**
     * Moves all the items from one trip to another. The destination can be specified by trip id (existing trip)
     * or by name (new trip).
     *
     * @param sourceTripId source trip id
     * @param destinationTripId destination trip id (empty if you want to move to a new trip)
     * @param destinationTripName destination trip name (empty if you want to move to an existing trip)
     */
    override fun moveItems(
        sourceTripId: String,
        destinationTripId: String?,
        destinationTripName: String?
    ): Single<TripDetailsResponse> {
        // first falls back to an empty response if the source details stream emits nothing.
        if (destinationTripId.isNullOrEmpty() && destinationTripName.isNullOrEmpty()) {
            // return the original trip on early exit, the API will not change the state
            return tripsController.tripsDetailsController
                .getTripDetails(sourceTripId)
                .first(TripDetailsResponse())
        }
        return retrofitService
            .moveItems(
                MoveItemsRequest(
                    sourceTripId,
                    destinationTripId,
                    destinationTripName
                )
            )
            .flatMap { moveItemsResponse ->
                val refreshed = if (moveItemsResponse.sourceTripRemoved) {
                    // Drops the removed source trip from both the summaries and the details
                    // stores. fromCallable is lazy, so this runs only when the zip in
                    // MoveItemsFlatMapper subscribes.
                    Observable.fromCallable {
                        tripsController.tripsSummariesController.dbDelegate.deleteTrip(sourceTripId)
                        tripsController.tripsDetailsController.tripDetailsDbDelegate.deleteTrip(sourceTripId)
                        TripDetailsResponse()
                    }
                } else {
                    // Items remain in the source trip, so its details are fetched again.
                    tripsController
                        .tripsDetailsController
                        .refreshTripDetails(sourceTripId)
                }
                // Summaries are refreshed before the source result and the destination details are
                // combined.
                tripsController
                    .tripsSummariesController
                    .refreshTripsSummaries() // add to the summaries first
                    .flatMap(MoveItemsFlatMapper(refreshed, this, moveItemsResponse))
            }
    }

    /**
     * Removes a cart item.
     * The param "tripId" isn't used in the API call.
     *
     * @return [Single] with the trip id if the trip has been removed,
     * otherwise the trip name, or its encoded id if it has no name
     */
    override fun removeItemFromCart(tripId: String, tripEventId: Int): Single<String> {
        // The server removes the item by event id alone; tripId only drives the local delete or
        // refresh that follows.
        return retrofitService.deleteCartItem(tripEventId)
            .flatMap { deleteCartResponse ->
                if (deleteCartResponse.tripRemoved) {
                    // the trip is gone on the server, so drop it locally too
                    Single.fromCallable {
                        tripsController.tripsDetailsController.tripDetailsDbDelegate.deleteTrip(tripId)
                        tripsController.tripsDetailsController.fetchPriceAlerts(null)
                        tripId
                    }
                } else {
                        // An empty details stream falls back to an empty response before the name
                        // is read.
                        tripsController.tripsDetailsController
                            .refreshTripDetails(tripId)
                            .single(TripDetailsResponse())
                            .map(TripNameOrEncodedIdMapper())
                }
            }
    }

    /**
     * Removes all cart items
     *
     * @param tripId the trip id
     * @return a [Completable] that finishes if the trip was removed or the trip details were refreshed
     */
    override fun removeItemsFromCart(tripId: String): Completable {
        return retrofitService.deleteCartItems(tripId)
            .flatMapCompletable { response ->
                if (response.tripRemoved) {
                    // doFinally re-fetches price alerts whether the local delete succeeds or
                    // fails.
                    tripsController
                        .tripsDetailsController
                        .deleteTripLocally(tripId)
                        .doFinally {
                            tripsController.tripsDetailsController.fetchPriceAlerts(null)
                        }
                } else {
                    // Only completion of the refresh matters; the emitted details are dropped.
                    tripsController
                        .tripsDetailsController
                        .refreshTripDetails(tripId)
                        .ignoreElements()
                }
            }
    }
}

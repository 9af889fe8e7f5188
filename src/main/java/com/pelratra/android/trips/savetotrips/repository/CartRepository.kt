package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * CartRepository is a repository for Cart. It contains methods that can make network calls:
 *  - find an active cart
 *  - add an item to the chosen cart
 *  - remove an item from the cart.
 */
interface CartRepository {
    /**
     * Emits nothing when there is no active cart; otherwise only the first cart the server lists.
     */
    fun findActiveCart(): Maybe<TripDetails>
    fun findActiveCarts(): Single<List<TripDetails>>
    fun getCheckoutPath(tripId: String): Maybe<String>
    fun addItemToCart(
        searchId: String,
        resultId: String,
        bookingOptionId: String,
        additionalBookingOptionId: String?,
        tripId: String?
    ): Single<TripDetails>

    fun removeItemFromCart(tripId: String, tripEventId: Int): Single<String>
    fun removeItemsFromCart(tripId: String): Completable
    /**
     * Give either a destination trip id or a new trip name; with neither, nothing is moved on the
     * server.
     */
    fun moveItems(sourceTripId: String, destinationTripId: String?, destinationTripName: String?): Single<TripDetailsResponse>
}

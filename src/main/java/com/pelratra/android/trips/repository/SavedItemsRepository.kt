/*
 * Declares the contract for saving search results for later, optionally into a named trip,
 * removing saved entries, listing saved items of one product type within an optional date range,
 * and checking which alert ids have upcoming trip events; every call returns an RxJava Single.
 */
package com.pelratra.android.trips.repository

import com.pelratra.android.trips.model.TripProductType
import com.pelratra.android.trips.model.responses.GetSavedResponse
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate

interface SavedItemsRepository {
    fun saveForLater(
        searchId: String,
        resultId: String,
    ): Single<Pair<String, String>>

    fun saveForLater(
        searchId: String,
        resultId: String,
        tripId: String,
        tripName: String?,
    ): Single<Pair<String, String>>

    fun forgetSavedForLater(searchId: String, resultId: String): Single<Pair<String, String>>

    /**
     * Overload that removes an entry by trip id and trip event id rather than by search and result
     * id.
     */
    fun forgetSavedForLater(tripId: String, tripEventId: Int): Single<Pair<String, String>>

    fun getSavedItemsForProduct(
        productType: TripProductType,
        fromDate: LocalDate? = null,
        toDate: LocalDate? = null,
    ): Single<GetSavedResponse>

    fun findAlertsThatHaveUpcomingTripsEvent(alertIds: Set<String>): Single<Set<String>>
}

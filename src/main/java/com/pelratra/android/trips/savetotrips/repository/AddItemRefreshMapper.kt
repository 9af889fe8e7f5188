/*
 * After an item is added, it ignores the refreshed trip summaries it receives and reloads the
 * details of the trip named in the add-item response, giving them back as a Single.
 */
package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.summaries.TripSummary
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class AddItemRefreshMapper(
    private val repository: CartRepositoryImpl,
    private val addItemResponse: AddItemResponse
) : Function<List<TripSummary>, SingleSource<out TripDetailsResponse>> {

    /**
     * The single call falls back to an empty TripDetailsResponse if the refresh emits nothing, and
     * fails if more than one response arrives.
     */
    override fun apply(tripsSummaries: List<TripSummary>): SingleSource<TripDetailsResponse> {
        return repository
            .tripsController
            .tripsDetailsController
            .refreshTripDetails(addItemResponse.encodedTripId)
            .single(TripDetailsResponse())
    }
}

/*
 * After a move, this runs once the trip summaries are refreshed. It pairs the source-trip stream
 * with a fresh load of the destination trip's details and lets MoveItemsResultSelector pick one of
 * the two. The summaries list is ignored; it only makes this step run after the summary refresh.
 */
package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.summaries.TripSummary
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class MoveItemsFlatMapper(
    private val refreshed: Observable<TripDetailsResponse>,
    private val repository: CartRepositoryImpl,
    private val moveItemsResponse: MoveItemsResponse
) : Function<List<TripSummary>, SingleSource<out TripDetailsResponse>> {

    override fun apply(tripsSummaries: List<TripSummary>): SingleSource<out TripDetailsResponse> {
        // zip pairs the first emission of each stream. first takes that pair's selected result, or
        // an empty TripDetailsResponse if either stream completes without emitting.
        return Observable.zip(
            refreshed,
            repository
                .tripsController
                .tripsDetailsController
                .refreshTripDetails(moveItemsResponse.destinationEncodedTripId),
            MoveItemsResultSelector(moveItemsResponse)
        ).first(TripDetailsResponse())
    }

}

package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.functions.BiFunction

/**
 * t1 is the source result and t2 the destination's refreshed details; sourceTripRemoved in the
 * move response decides which one is returned.
 */
class MoveItemsResultSelector(
    private val moveItemsResponse: MoveItemsResponse
) : BiFunction<TripDetailsResponse, TripDetailsResponse, TripDetailsResponse> {

    override fun apply(t1: TripDetailsResponse, t2: TripDetailsResponse): TripDetailsResponse =
        if (moveItemsResponse.sourceTripRemoved) {
            // the source trip was removed, so return the updated destination trip
            t2
        } else {
            // return the updated source trip when there are still some items left in it
            t1
        }
}

/*
 * Unwraps the trip from a refreshed trip details response; it is the last map step after an item
 * is added to a cart.
 */
package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.functions.Function

class RefreshedResponseToTrip : Function<TripDetailsResponse, TripDetails> {
    override fun apply(tripDetailsResponse: TripDetailsResponse): TripDetails {
        return tripDetailsResponse.trip
    }
}

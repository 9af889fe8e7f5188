/*
 * Unwraps each trip details response to its trip while all active carts are loaded, before they
 * are gathered into one list.
 */
package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.functions.Function

class TripsFlatMapToTrip : Function<TripDetailsResponse, TripDetails> {
    override fun apply(response: TripDetailsResponse): TripDetails {
        return response.trip
    }
}

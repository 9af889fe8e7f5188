/*
 * Reduces a trip details response to the trip's name, or to its encoded trip id when the name is
 * null.
 */
package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.functions.Function

class TripNameOrEncodedIdMapper : Function<TripDetailsResponse, String> {
    override fun apply(response: TripDetailsResponse) =
        response.trip.tripName ?: response.trip.encodedTripId
}

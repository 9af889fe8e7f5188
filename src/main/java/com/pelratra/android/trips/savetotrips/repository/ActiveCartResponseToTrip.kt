/*
 * Unwraps a trip details response into its trip; it is the map step applied when loading the
 * details of the first active cart.
 */
package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.functions.Function

class ActiveCartResponseToTrip() : Function<TripDetailsResponse, TripDetails> {
    override fun apply(tripDetailsResponse: TripDetailsResponse): TripDetails {
        return tripDetailsResponse.trip
    }
}

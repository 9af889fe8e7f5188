/*
 * Reduces a trip details response to its cart checkout path, giving an empty string when the path
 * is null.
 */
package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.functions.Function

class CartCheckoutPathMapper : Function<TripDetailsResponse, String> {
    override fun apply(response: TripDetailsResponse): String {
        return response.trip.cartCheckoutPath ?: ""
    }
}

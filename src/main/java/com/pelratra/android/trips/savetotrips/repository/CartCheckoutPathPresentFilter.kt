/*
 * Passes a trip details response on only when its trip has a checkout path that is neither null
 * nor empty, so the path mapper that follows gets a real value.
 */
package com.pelratra.android.trips.savetotrips.repository

import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.functions.Predicate

class CartCheckoutPathPresentFilter : Predicate<TripDetailsResponse> {
    override fun test(response: TripDetailsResponse): Boolean {
        val path = response.trip?.cartCheckoutPath
        return path != null && path.isNotEmpty()
    }
}

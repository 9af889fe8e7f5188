/*
 * Converts a trips response into a Single that succeeds or fails, keeping the caller's response
 * subtype.
 */
package com.pelratra.android.trips.common

import com.pelratra.android.trips.models.base.TripsResponse
import io.reactivex.rxjava3.core.Single

interface NotLoggedInErrorHandler {
    fun <T : TripsResponse> handleNotLoggedInError(response: T): Single<T>
}

/*
 * Retrofit declaration of the request that loads a trip's notes as a list, with the trip id
 * substituted into the path.
 */
package com.pelratra.android.trips

import com.pelratra.android.trips.models.details.TripNote
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface TripsNotesRetrofitService {

    @Headers("x-kayak-session-error-check: 403")
    @GET("/a/api/trips/v3/{tripId}/notes")
    fun getTripsNotes(@Path("tripId") tripId: String): Single<List<TripNote>>
}

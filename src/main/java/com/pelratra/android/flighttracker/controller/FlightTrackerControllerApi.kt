package com.pelratra.android.flighttracker.controller

import com.pelratra.android.trips.model.responses.OagLookupResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for the flight tracker controller, on the app's server: the OAG flight
 * schedules, for flights that the flight status service doesn't cover.
 */
interface FlightTrackerControllerApi {

    /** [departureDate] is epoch millis of noon UTC on the departure date. */
    @GET("/a/api/flightstatus/v1/oag")
    fun getFlights(
        @Query("airlineCode") airlineCode: String,
        @Query("flightNumber") flightNumber: String,
        @Query("departureDate") departureDate: Long,
    ): Single<OagLookupResponse>
}

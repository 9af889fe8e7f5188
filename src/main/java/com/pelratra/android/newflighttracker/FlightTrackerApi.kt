/*
 * Declares the flight tracker's HTTP endpoints for Retrofit: flight status lookups, either by a
 * query map or by a flight's history, and the registration and deregistration of a device's
 * tracker pushes. Each call returns an RxJava Single that emits the parsed body once or fails.
 */
package com.pelratra.android.newflighttracker

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import io.reactivex.rxjava3.core.Single
import notifications.FlightTrackerNotificationResponse
import notifications.RegisterFlightTrackerNotificationRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit service for the flight tracker, on the app's server: flight statuses and the push
 * notifications of tracked flights.
 */
interface FlightTrackerApi {

    /** The statuses of the flights a FlightStatusRequest or FlightStatusBatchRequest names. */
    @GET("/a/api/flightstatus/v1/flights")
    fun getFlightsStatus(@QueryMap query: Map<String, String>): Single<List<FlightTrackerResponse>>

    /**
     * Both path segments come from the arguments, so a lookup needs an airline code and a history
     * id; the answer is a list, like the query map lookup's.
     */
    @GET("/a/api/flightstatus/v1/history/{airlineCode}/{flightHistoryId}")
    fun getFlightStatus(
        @Path("airlineCode") airlineCode: String,
        @Path("flightHistoryId") flightHistoryId: String,
    ): Single<List<FlightTrackerResponse>>

    /**
     * The request object is sent as the POST body through Retrofit's converter.
     */
    @POST("/a/api/flighttracker/v1/notifications/register")
    fun registerFlightTrackersNotification(
        @Body request: RegisterFlightTrackerNotificationRequest,
    ): Single<FlightTrackerNotificationResponse>

    /**
     * Form-encoded, so the List field is sent as one trackerId pair per id, and one call
     * deregisters several trackers for the device.
     */
    @FormUrlEncoded
    @POST("/a/api/flighttracker/v1/notifications/deregister")
    fun deregisterFlightTrackerNotification(
        @Field("deviceId") deviceId: String,
        @Field("trackerId") trackerIds: List<String>,
    ): Single<FlightTrackerNotificationResponse>
}

package com.pelratra.android.trips.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.pelratra.android.streamingsearch.results.details.common.SavedResultStatus
import com.pelratra.android.trips.model.responses.PriceUpdateResponse
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.network.requests.PriceUpdateRequest
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import io.reactivex.rxjava3.core.Single

/**
 * Manages functionality for "Saved for Later", an extension to traditional trips object.
 */
interface TripsService2 {
    /**
     * Saves the specified search result to the current user's account.
     *
     * @param searchId the unique identifier for the search
     * @param resultId the unique identifier for the search result within the specified search
     * @return a structure containing the details of the trip creation
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("a/api/trips/v3/save")
    fun save(@Query("searchId") searchId: String, @Query("resultId") resultId: String): Single<TripSummariesAndDetailsResponse>

    /**
     * Saves the search result [searchId]/[resultId] to the trip specified by [tripId], or to a trip named [tripName].
     *
     * @param tripId the unique identifier for the associated/augmented trip
     * @param tripName the name given to the trip associated to this result
     * @param searchId the unique identifier for the search
     * @param resultId the unique identifier for the search result within the specified search
     * @return a structure containing the details of the trip creation
     */
    @POST("/trips/json/v3/save")
    fun save(@Query("tripId") tripId: String, @Query("tripName") tripName: String,
             @Query("searchId") searchId: String, @Query("resultId") resultId: String
    ): Single<TripSummariesAndDetailsResponse>

    /**
     * Deletes the saved event for the search result identified by [searchId]/[resultId].
     *
     * @param searchId the unique identifier for the search
     * @param resultId the unique identifier for the search result within the specified search
     * @return a structure containing the details of the resulting trip, or any error encountered while deleting the requested item
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/a/api/trips/v3/deleteSavedEvent")
    fun deleteEvent(@Query("searchId") searchId: String, @Query("resultId") resultId: String): Single<TripSummariesAndDetailsResponse>

    /**
     * Deletes a [TripEvent] specified by [tripEventId].
     *
     * @param tripEventId string representation of the event ID
     * @return a structure containing the details of the deleted trip event, or any error encountered while deleting the requested item
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/a/api/trips/v3/deleteSavedEvent")
    fun deleteEvent(@Query("tripEventId") tripEventId: String): Single<TripSummariesAndDetailsResponse>

    /**
     * Starts a price check for the trip identified by [encodedTripId].
     *
     * @param encodedTripId the unique identifier for the relevant trip
     * @return a structure containing the current status of the trip, or any error encountered while starting the price update
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/update/{tripId}")
    fun startUpdate(@Path("tripId") encodedTripId: String): Single<PriceUpdateResponse>

    /**
     * Check the status of, and retrieve any existing results for, an active price check.
     *
     * @param encodedTripId the unique identifier for the relevant trip
     * @param updateResponse the request object supplying meta information necessary to complete the [poll] requests
     * @return a structure containing the current status of the trip, or any error encountered while polling the active price update
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/poll/{tripId}")
    fun poll(@Path("tripId") encodedTripId: String, @Body updateResponse: PriceUpdateRequest): Single<PriceUpdateResponse>

    /**
     * Manually mark a trip event as booked.
     *
     * @param tripId the unique identifier for the associated trip
     * @param tripEventId the unique identifier for the trip event
     * @param confirmationNumber the confirmation number of the booking
     * @return a structure containing the updated trip details
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/booked")
    fun markAsBooked(@Query("encodedTripId") tripId: String,
                     @Query("tripEventId") tripEventId: String,
                     @Query("confNumber") confirmationNumber: String): Single<TripDetailsResponse>

    /**
     * The only GET here. It asks whether the searchId/resultId pair is already saved and returns a
     * SavedResultStatus instead of trip details. Annotation order has no effect on Retrofit. The
     * session-error-check header names its pattern class by its fully qualified name inside a
     * string, so moving or renaming that class is not caught by the compiler. Every header here
     * must be edited along with it.
     */
    @GET("/a/api/trips/v3/isSaved")
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    fun isResultSaved(@Query("searchId") searchId: String, @Query("resultId") resultId: String): Single<SavedResultStatus>

    /**
     * Removes several events of one trip in one call. The trip id goes in the path and the numeric
     * event ids go as a JSON array in the body. This differs from deleteEvent, which takes one
     * event id as a string query parameter. Like the other calls, the result is the updated trip
     * summaries and details, and errors arrive in the response body, not as an HTTP failure.
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/delete/events/{tripId}")
    fun deleteEvents(@Path("tripId") tripId: String, @Body tripEventIds: List<Int>): Single<TripSummariesAndDetailsResponse>
}

/*
 * Declares Retrofit endpoints for trip notes and trip-level changes. Each call returns an RxJava
 * Single or Completable and sends nothing until subscribed. Note endpoints send JSON bodies and
 * set the session check header to 403. Edit, delete, fetch, hide and merge name a result pattern
 * class in that header, and most of them send form fields. Every path starts with a slash, so it
 * resolves from the host root rather than from the base URL's path.
 */
package app.trips.api

import com.pelratra.android.trips.models.OpenGraphResponse
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.details.TripNote
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TripNotesService {

    /**
     * Retrofit substitutes and URL-encodes both ids in the path. The note is serialized as the
     * JSON body, and the server's note is emitted back.
     */
    @Headers("x-kayak-session-error-check: 403")
    @PUT("/a/api/trips/v3/{tripId}/notes/{noteId}")
    fun editTripNote(
        @Path("tripId") tripId: String,
        @Path("noteId") noteId: String,
        @Body note: TripNote
    ): Single<TripNote>

    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @FormUrlEncoded
    @POST("/trips/json/v3/edit/trip")
    fun editTrip(@FieldMap parameters: MutableMap<String, String>): Single<TripSummariesAndDetailsResponse>

    /**
     * Only the trip id is in the path, since the note has no id yet; the created note comes back
     * from the server.
     */
    @Headers("x-kayak-session-error-check: 403")
    @POST("/a/api/trips/v3/{tripId}/notes")
    fun createTripNote(
        @Path("tripId") tripId: String,
        @Body newNote: TripNote
    ): Single<TripNote>

    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @FormUrlEncoded
    @POST("/trips/json/v3/delete/trip")
    fun deleteTrip(@FieldMap parameters: MutableMap<String, String>): Single<TripSummariesAndDetailsResponse>

    /**
     * Completable reports only success or failure, and any response body is ignored.
     */
    @Headers("x-kayak-session-error-check: 403")
    @DELETE("/a/api/trips/v3/{tripId}/notes/{noteId}")
    fun deleteTripNote(
        @Path("tripId") tripId: String,
        @Path("noteId") noteId: String
    ): Completable

    /**
     * Combines a path id with form fields in a POST body. It emits the details response rather
     * than the summaries response returned by edit and delete.
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @FormUrlEncoded
    @POST("/trips/json/v3/{tripId}")
    fun getTrip(@Path("tripId") tripId: String, @FieldMap parameters: MutableMap<String, String>): Single<TripDetailsResponse>

    /**
     * The tripId argument is sent as the encodedTripId query parameter.
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @GET("/trips/json/v3/shareTrip/remove")
    fun hideSharedTrip(@Query("encodedTripId") tripId: String): Single<TripSummariesAndDetailsResponse>

    @Headers("x-kayak-session-error-check: 403")
    @GET("/a/api/trips/v3/openGraphData")
    fun getOpenGraphData(
        @Query("url") url: String
    ): Single<OpenGraphResponse>

    /**
     * Sends the two ids as the oldTripID and newTripID form fields.
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @FormUrlEncoded
    @POST("/a/api/trips/v3/merge/trip")
    fun mergeTrip(
        @Field("oldTripID") oldTripId: String,
        @Field("newTripID") newTripId: String,
    ): Single<TripSummariesAndDetailsResponse>
}

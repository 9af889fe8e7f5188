/*
 * Declares Retrofit endpoints for sharing a trip. They cover listing recipients, adding a sharer,
 * changing edit rights, requesting access, following, removing a sharer and toggling public
 * access. Calls return an RxJava Single or Completable and stay idle until subscribed. The delete
 * and restrict paths lack a leading slash, so they resolve against the base URL's path; the rest
 * start at the host root.
 */
package app.trips.api

import com.pelratra.android.trips.models.share.TripShareResponse
import com.pelratra.android.trips.models.share.TripSharingRecipient
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TripSharingService {

    /**
     * profilePictureSize is sent as an integer query parameter.
     */
    @Headers("x-kayak-session-error-check: 403")
    @GET("/a/api/trips/v3/shareRecipients")
    fun getSharingRecipients(
        @Query("profilePictureSize") profilePictureSize: Int,
    ): Single<List<TripSharingRecipient>>

    /**
     * Shares with a known user. The Boolean fields are sent as the text true or false.
     */
    @Headers(
        "x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)",
    )
    @FormUrlEncoded
    @POST("/a/api/trips/v3/shareTrip/add")
    fun shareTripByUserId(
        @Field("encodedTripId") encodedTripId: String,
        @Field("encodedUid") encodedUid: String,
        @Field("editor") editor: Boolean,
        @Field("shareNewTrips") shareNewTrips: Boolean,
    ): Single<TripShareResponse>

    /**
     * Uses the same endpoint as shareTripByUserId but identifies the recipient by emailAddress
     * instead of encodedUid.
     */
    @Headers(
        "x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)",
    )
    @FormUrlEncoded
    @POST("/a/api/trips/v3/shareTrip/add")
    fun shareTripByUserEmail(
        @Field("encodedTripId") encodedTripId: String,
        @Field("emailAddress") emailAddress: String,
        @Field("editor") editor: Boolean,
        @Field("shareNewTrips") shareNewTrips: Boolean,
    ): Single<TripShareResponse>

    /**
     * Sends only the editor flag for an existing sharer; no shareNewTrips field is included.
     */
    @Headers(
        "x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)",
    )
    @FormUrlEncoded
    @POST("/a/api/trips/v3/shareTrip/update")
    fun updateTripEditPermission(
        @Field("encodedTripId") encodedTripId: String,
        @Field("encodedUid") encodedUid: String,
        @Field("editor") editor: Boolean,
    ): Single<TripShareResponse>

    @Headers("x-kayak-session-error-check: 403")
    @POST("/a/api/trips/v3/{tripId}/request-access")
    fun requestAccess(
        @Path("tripId") tripId: String,
    ): Completable

    /**
     * The hash is sent as the form field h alongside the trip id in the path.
     */
    @Headers("x-kayak-session-error-check: 403")
    @FormUrlEncoded
    @POST("/a/api/trips/v3/{tripId}/follow")
    fun addToTrips(
        @Path("tripId") tripId: String,
        @Field("h") tripHash: String,
    ): Completable

    /**
     * Both ids travel as query parameters, since this DELETE carries no body.
     */
    @Headers("x-kayak-session-error-check: 403")
    @DELETE("trips/json/v3/shareTrip/delete")
    fun deleteUserFromSharedList(
        @Query("encodedTripId") encodedTripId: String,
        @Query("encodedUid") encodedUid: String,
    ): Completable

    /**
     * publicAccess is sent in the query string, so this POST has no body fields.
     */
    @Headers("x-kayak-session-error-check: 403")
    @POST("a/api/trips/v3/{tripId}/restrict")
    fun setPublicAccess(
        @Path("tripId") tripId: String,
        @Query("publicAccess") publicAccess: Boolean,
    ): Completable
}

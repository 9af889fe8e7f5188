/*
 * Retrofit interface for the trips preferences service: reading the overview, toggling trip and
 * flight alerts, managing booking receipt senders, trip shares, phone and email alert contacts,
 * and a few other settings. Each method returns an RxJava Single that emits one parsed response or
 * an error, and Retrofit's RxJava adapter runs the request only when the Single is subscribed.
 * Most calls carry a session-error-check header that names a result class; the two
 * sharesTripsWithMe endpoints use 403 instead, and some calls carry no header. The new-share add,
 * delete and update endpoints each come in two forms, typed @Field arguments or a caller-built
 * @FieldMap, and both forms post to the same path.
 */
package app.trips.api

import com.pelratra.android.trips.models.base.TripsResponse
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.preferences.BookingReceiptSendersResponse
import com.pelratra.android.trips.models.preferences.FlightStatusAlertsResponse
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse
import com.pelratra.android.trips.models.preferences.ResendConfirmationEmailResponse
import com.pelratra.android.trips.models.preferences.SharesTripsWithMeResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit.create builds the implementation from these annotations. Nothing here holds state, and
 * each subscription issues its own HTTP request.
 */
interface TripPreferencesApi {

    /**
     * The leading slash makes Retrofit resolve every path from the host root of the base URL,
     * dropping any path segment the base URL has. PreferencesOverviewResponse is also the result
     * type of several update calls below.
     */
    @GET("/trips/json/v3/preferences")
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    fun getOverview(): Single<PreferencesOverviewResponse>

    // region Trip notifications
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/allAlerts/update")
    fun updateTripsNotificationsSetting(@Query("enabled") enable: Boolean): Single<PreferencesOverviewResponse>

    /**
     * This per-trip override is sent as query parameters on a POST with no form body. Retrofit
     * writes the Boolean as text, so enable=true gives enableNotifications=true. Unlike the
     * all-alerts toggle above, it sends no session-error-check header and returns trip details
     * rather than the overview.
     */
    @POST("/trips/json/v3/userTripNotifications/override")
    fun updateTripNotificationsSetting(
        @Query("encodedTripId") tripId: String,
        @Query("enableNotifications") enable: Boolean
    ): Single<TripDetailsResponse>

    // endregion
    // region Subscriptions
    @DELETE("/trips/json/v3/preferences/inboxResubscriptionNotifications/{inboxSubscriptionId}")
    fun removeExpiredSubscription(@Path("inboxSubscriptionId") id: String): Single<TripsResponse>
    // endregion
    // region Booking receipt senders
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/bookingReceiptSenders")
    fun getBookingReceiptSenders(): Single<BookingReceiptSendersResponse>

    /**
     * In this form-encoded POST, Retrofit turns each map entry into a URL-encoded name=value pair
     * in the body. The add returns the same BookingReceiptSendersResponse type as the fetch above.
     */
    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/bookingReceiptSenders/add")
    fun addBookingReceiptSender(@FieldMap params: Map<String, String>): Single<BookingReceiptSendersResponse>

    /**
     * Deletion posts to its own /delete path rather than using HTTP DELETE, unlike the
     * subscription and shares-with-me removals.
     */
    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/bookingReceiptSenders/delete")
    fun deleteBookingReceiptSender(@FieldMap params: Map<String, String>): Single<BookingReceiptSendersResponse>
    // endregion
    // region Shares
    @Headers("x-kayak-session-error-check: 403")
    @GET("/trips/json/v3/preferences/sharesTripsWithMe")
    fun sharesTripsWithMe(): Single<SharesTripsWithMeResponse>

    /**
     * This is a POST without arguments, like getBookingReceiptSenders and getFlightStatusAlerts.
     * NewTripSharesResponse is also the result of every new-share add, delete and update below.
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/newTripsShares")
    fun getNewTripShareList(): Single<NewTripSharesResponse>

    /**
     * This reset and emailSyncRejected below both send a POST with no arguments and answer with
     * PreferencesOverviewResponse, the same type getOverview returns.
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/resetTripCalendarFeed")
    fun resetTripsCalendarFeed(): Single<PreferencesOverviewResponse>

    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/rejectEmailSync")
    fun emailSyncRejected(): Single<PreferencesOverviewResponse>

    /**
     * In this typed add, Retrofit writes emailAddress and editor as form fields, with the Boolean
     * becoming the text true or false. This overload sends no session-error-check header, while
     * the map overload to the same path does.
     */
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/newTripsShares/add")
    fun addNewTripShare(
        @Field("emailAddress") emailAddress: String,
        @Field("editor") editor: Boolean
    ): Single<NewTripSharesResponse>

    /**
     * Map keys are posted exactly as given, so the caller chooses the field names sent to the same
     * add endpoint.
     */
    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/newTripsShares/add")
    fun addNewTripShare(@FieldMap params: Map<String, String>): Single<NewTripSharesResponse>

    /**
     * The Kotlin parameter isUnshareExistingTrips is posted under the field name unshareExisting;
     * for example, false gives unshareExisting=false. Both delete overloads carry the header,
     * unlike the add pair.
     */
    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/newTripsShares/delete")
    fun deleteNewTripShare(
        @Field("emailAddress") emailAddress: String,
        @Field("unshareExisting") isUnshareExistingTrips: Boolean
    ): Single<NewTripSharesResponse>

    /**
     * This map overload of the delete posts to the same path, with the same header as the typed
     * one.
     */
    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/newTripsShares/delete")
    fun deleteNewTripShare(@FieldMap params: Map<String, String>): Single<NewTripSharesResponse>

    /**
     * Removing someone who shares trips with the user uses HTTP DELETE with both values as
     * URL-encoded query parameters. The response type is the one sharesTripsWithMe returns.
     */
    @DELETE("/trips/json/v3/preferences/sharesTripsWithMe")
    @Headers("x-kayak-session-error-check: 403")
    fun deleteEmailThatSharesTripsWithMe(
        @Query("emailAddress") emailAddress: String,
        @Query("unshareExisting") unshareExisting: Boolean
    ): Single<SharesTripsWithMeResponse>

    /**
     * The update sends the same typed fields as the add but, unlike that typed add, carries the
     * result header.
     */
    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/newTripsShares/update")
    fun updateNewTripShare(
        @Field("emailAddress") emailAddress: String,
        @Field("editor") editor: Boolean
    ): Single<NewTripSharesResponse>

    /**
     * This map overload of the update posts to the same path, with the same header as the typed
     * one.
     */
    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/newTripsShares/update")
    fun updateNewTripShare(@FieldMap params: Map<String, String>): Single<NewTripSharesResponse>
    // endregion
    // region Flight status alerts
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/toggleAlerts")
    fun updateFlightStatusAlerts(@FieldMap params: Map<String?, String?>?): Single<PreferencesOverviewResponse>?

    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/flightStatusAlerts")
    fun getFlightStatusAlerts(): Single<FlightStatusAlertsResponse>

    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/flightStatusAlerts/addPhone")
    fun addPhone(@FieldMap params: Map<String?, String?>?): Single<FlightStatusAlertsResponse>?

    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/flightStatusAlerts/updatePhone")
    fun updatePhone(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    /**
     * Resend and delete take the same nullable map shape. updatePhone and confirmPhone require
     * non-null String maps at the type level.
     */
    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/flightStatusAlerts/resendPhoneConfirmation")
    fun resendPhoneConfirmation(@FieldMap params: Map<String?, String?>?): Single<FlightStatusAlertsResponse>?

    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/flightStatusAlerts/deletePhone")
    fun deletePhone(@FieldMap params: Map<String?, String?>?): Single<FlightStatusAlertsResponse>?

    @FormUrlEncoded
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @POST("/trips/json/v3/preferences/flightStatusAlerts/confirmPhone")
    fun confirmPhone(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    /**
     * The three email alert calls send no session-error-check header, unlike every phone call
     * above. They share the non-null entry rule noted at addPhone.
     */
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/addEmail")
    fun addEmail(@FieldMap params: Map<String?, String?>?): Single<FlightStatusAlertsResponse>?

    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/updateEmail")
    fun updateEmail(@FieldMap params: Map<String?, String?>?): Single<FlightStatusAlertsResponse>?

    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/deleteEmail")
    fun deleteEmail(@FieldMap params: Map<String?, String?>?): Single<FlightStatusAlertsResponse>?
    // endregion
    // region Other
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/tripStatusAlerts/update")
    fun updateTripNotifications(@FieldMap params: Map<String, String>): Single<PreferencesOverviewResponse>

    /**
     * As with updateTripNotifications above, every form field comes from the map and the reply is
     * the overview type; neither call sends the header.
     */
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/bookingConfirmations/update")
    fun updateBookingConfirmations(@FieldMap params: Map<String, String>): Single<PreferencesOverviewResponse>

    /**
     * This is the only path here outside /trips/json/v3. The single email field is form-encoded,
     * so Retrofit URL-encodes the address in the body.
     */
    @FormUrlEncoded
    @POST("/trips/mobile/resendConfirmationSender")
    fun resendConfirmationEmail(@Field("email") email: String): Single<ResendConfirmationEmailResponse>
    // endregion
}

/*
 * Retrofit form posts to the trips v3 endpoints that edit, delete and move trip events and edit an
 * event's travelers. Each one sends the same session error check header and emits a single
 * response.
 */
package tripedit

import com.pelratra.android.trips.model.responses.TripEventMoveResponse
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Edits of trip events, as form posts like the trip edits of TripNotesService.
 */
interface TripsEventEditService {

    /**
     * The edit kind fills the path's last segment, and each map entry is form-encoded as its own
     * field, so this one method serves every edit kind.
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @FormUrlEncoded
    @POST("/trips/json/v3/edit/{editType}")
    fun editTripEvent(@Path("editType") editType: String, @FieldMap parameters: Map<String, @JvmSuppressWildcards Any?>): Single<TripSummariesAndDetailsResponse>

    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @FormUrlEncoded
    @POST("/trips/json/v3/delete/event")
    fun deleteTripEvent(@FieldMap parameters: Map<String, String>): Single<TripDetailsResponse>

    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @FormUrlEncoded
    @POST("/trips/json/v3/move/event")
    fun moveEvent(
        @Field("tripEventId") tripEventId: Int,
        @Field("targetTripId") targetTripId: String?,
        @Field("newTripName") newTripId: String?,
        @Field("segnum") segNum: Int?,
    ): Single<TripEventMoveResponse>

    /**
     * Each list element becomes one repeated field of the same name, in list order.
     */
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    @FormUrlEncoded
    @POST("/trips/json/v3/edit/travelers")
    fun editTravelers(
        @Field("tripEventId") eventId: Int,
        @Field("name") names: List<String>,
        @Field("ticketNumber") ticketNumbers: List<String>,
        @Field("loyaltyNumber") loyaltyNumbers: List<String>,
    ): Single<TripDetailsResponse>
}

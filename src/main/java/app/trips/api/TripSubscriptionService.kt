/*
 * Declares subscription endpoints that each run in two steps. An initiate call returns a
 * SubscriptionRemovalResponse, which is then posted as the JSON body of the matching complete
 * call. Subscribing uses suspend functions, while removal uses RxJava Single.
 */
package app.trips.api

import com.pelratra.android.trips.models.base.TripsResponse
import com.pelratra.android.trips.models.preferences.SubscriptionRemovalResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TripSubscriptionService {

    /**
     * With encoded = true, platform and redirect_uri are inserted as given, so the caller must
     * URL-encode them first; Retrofit still encodes code.
     */
    @Headers("x-kayak-session-error-check: 401")
    @POST("/k/run/inbox/requests/{platform}/subscription")
    suspend fun initiateSubscription(
        @Path(value = "platform", encoded = true) targetPlatform: String,
        @Query("code") code: String,
        @Query(value = "redirect_uri", encoded = true) redirectUri: String,
    ): SubscriptionRemovalResponse

    @Headers("x-kayak-session-error-check: 401")
    @POST("/inbox/{platform}/subscribe")
    suspend fun completeSubscription(
        @Path("platform") targetPlatform: String,
        @Body initiateSubscriptionResponse: SubscriptionRemovalResponse,
    ): TripsResponse

    /**
     * The emitted response is the body completeSubscriptionRemoval expects.
     */
    @Headers("x-kayak-session-error-check: 401")
    @POST("/k/run/inbox/requests/{platform}/unsubscription")
    fun initiateSubscriptionRemoval(
        @Path("platform") targetPlatform: String,
        @Query("email") email: String
    ): Single<SubscriptionRemovalResponse>

    @Headers("x-kayak-session-error-check: 401")
    @POST("/inbox/{platform}/unsubscribe")
    fun completeSubscriptionRemoval(
        @Path("platform") targetPlatform: String,
        @Body initiateSubscriptionResponse: SubscriptionRemovalResponse
    ): Single<TripsResponse>
}

/*
 * Declares the same GET path, header value and Single response type as BasicTravelStatsAltApi, for
 * basic user travel stats.
 */
package app.trips.api

import com.pelratra.android.trips.network.responses.BasicUserTravelStatsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers

interface BasicTravelStatsApi {

    @Headers("x-kayak-session-error-check: iris")
    @GET("/i/api/trips/user/v1/travelStats")
    fun fetchBasicUserTravelStats(): Single<BasicUserTravelStatsResponse>
}

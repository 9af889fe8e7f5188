/*
 * Retrofit reads for the trips list: all summaries with a wishlist flag, past and upcoming
 * subsets, overall travel stats and trip owner profile picture URLs. Each call returns an RxJava
 * Single carrying one parsed body, and none sends a request body.
 */
package app.trips.api

import com.pelratra.android.trips.models.summaries.TripOwnerProfileUrlsResponse
import com.pelratra.android.trips.models.summaries.TripSummariesResponse
import io.reactivex.rxjava3.core.Single
import travelstats.TravelStats2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface TripSummariesApi {

    /**
     * includeWishlist is a non-null Boolean sent as includeWishlists=true or false, so the query
     * parameter is never omitted.
     */
    @GET("/trips/json/v3")
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    fun getSummaries(@Query("includeWishlists") includeWishlist: Boolean): Single<TripSummariesResponse>

    @GET("/trips/json/v3/past")
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    fun getPastSummaries(): Single<TripSummariesResponse>

    /**
     * Unlike the past list, the upcoming list sends no session-error-check header.
     */
    @GET("/trips/json/v3/upcoming")
    fun getUpcomingSummaries(): Single<TripSummariesResponse>

    /**
     * Overall stats come from the /a/api path and are parsed into TravelStats2, separate from the
     * /i/api basic user stats endpoint.
     */
    @GET("/a/api/trips/v3/travelStats/overall")
    @Headers("x-kayak-session-error-check: 403")
    fun getTripsStats(): Single<TravelStats2>

    @GET("/trips/json/v3/tripOwnerProfilePicture")
    @Headers("x-kayak-session-error-check: 403")
    fun getOwnerProfileUrls(): Single<TripOwnerProfileUrlsResponse>
}

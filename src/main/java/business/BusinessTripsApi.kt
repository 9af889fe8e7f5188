package business

import com.pelratra.android.k4b.network.model.TripBusinessDetailsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for the business (company travel) details of trips, on the app's server.
 */
interface BusinessTripsApi {
    @GET("/i/api/business/trips/v1/details")
    fun getTripBusinessDetails(@Query("fullTripId") fullTripId: String): Single<TripBusinessDetailsResponse>
}

/*
 * Retrofit call that lists saved items for one product type, with shared items always requested
 * and optional date bounds.
 */
package app.trips.api

import com.pelratra.android.trips.model.TripProductType
import com.pelratra.android.trips.model.responses.GetSavedResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface SavedTripsApi {

    /**
     * Retrofit converts product to a string for the path, by default with toString(). A null
     * fromDate or toDate drops that query parameter, so passing both null sends only
     * includeShared=true.
     */
    @GET("/trips/json/v3/{product}/getSaved?includeShared=true")
    @Headers("x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternTrips)")
    fun getSaved(
        @Path("product") product: TripProductType,
        @Query("fromDate") fromDate: String?,
        @Query("toDate") toDate: String?
    ): Single<GetSavedResponse>
}

/*
 * Retrofit calls that create a traveler profile by POST and update one by PUT with its id in the
 * path. Each call emits the server's traveler once.
 */
package travelers

import com.pelratra.android.trips.models.AccountTraveler
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The traveler profiles of the user's account.
 */
interface TravelersApi {

    @Headers("x-kayak-session-error-check: 403")
    @POST("/a/api/travelers/v1")
    fun createTraveler(@Body traveler: AccountTraveler): Single<AccountTraveler>

    @Headers("x-kayak-session-error-check: 403")
    @PUT("/a/api/travelers/v1/{travelerId}")
    fun updateTraveler(@Path("travelerId") travelerId: String?, @Body traveler: AccountTraveler): Single<AccountTraveler>
}

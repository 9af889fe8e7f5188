package checkinapi

import com.pelratra.android.trips.models.AccountTraveler
import com.pelratra.android.trips.models.checkin.CheckInTemplates
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Assisted check-in of trip flights.
 */
interface CheckInApiService {

    /** The traveler profile check-in uses for a flight event; the leg only for multi-leg bookings. */
    @Headers("x-kayak-session-error-check: 403")
    @GET("/a/api/trips/v3/checkin/{tripEventId}/profile")
    fun getCheckInProfile(@Path("tripEventId") tripEventId: Long, @Query("legnum") legIndex: Int?): Single<AccountTraveler>

    @Headers("x-kayak-session-error-check: 403")
    @GET("/a/api/trips/v3/checkin/{tripEventId}/templates")
    fun fetchCheckInTemplates(@Path("tripEventId") tripEventId: Long, @Query("legnum") legNum: Int): Single<CheckInTemplates>
}

package iris

import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import retrofit2.http.GET
import retrofit2.http.Query

/** Retrofit service for Iris, the app server's search API. */
interface IrisRetrofitService {

    /** The rates of one stays result for the dates and guests, in the price mode. */
    @GET("/i/api/search/v1/hotels/rates")
    fun getRates(
        @Query("resultId") resultId: String?,
        @Query("searchId") searchId: String?,
        @Query("checkIn") checkIn: LocalDate,
        @Query("checkOut") checkOut: LocalDate,
        @Query("rooms") roomCount: Int,
        @Query("guests") guestCount: Int,
        @Query("adults") adultCount: Int,
        @Query("childAges") childAges: String?,
        @Query("priceMode") priceMode: String,
    ): Single<IrisHotelRatesResponse>
}

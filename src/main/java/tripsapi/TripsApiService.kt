package tripsapi

import io.reactivex.rxjava3.core.Maybe
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * The trips API's files.
 */
interface TripsApiService {

    /** The zip of the booking receipt emails of a booked event, with a metadata.json listing them. */
    @Headers("x-kayak-session-error-check: 403")
    @Streaming
    @GET("/a/api/trips/v3/bookingReceipts/{eventId}")
    fun downloadBookingReceipt(@Path("eventId") eventId: Int): Maybe<ResponseBody>
}

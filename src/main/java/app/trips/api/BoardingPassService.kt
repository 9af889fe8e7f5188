package app.trips.api

import boardingpass.BoardingPass
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface BoardingPassService {

    /** A boarding pass attached to a trip flight, with its segments. */
    @Headers("x-kayak-session-error-check: 403")
    @GET("/a/api/trips/v3/boardingPass/{boardingPassId}")
    fun getBoardingPass(@Path("boardingPassId") boardingPassId: String): Single<BoardingPass>
}

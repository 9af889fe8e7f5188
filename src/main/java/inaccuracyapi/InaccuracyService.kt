package inaccuracyapi

import com.pelratra.android.trips.models.base.TripsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service of the trips server for reports on what a trip shows: whether an event is
 * accurate, and free feedback on a trip.
 */
interface InaccuracyService {
    @POST("/a/api/trips/v3/accuracy")
    fun tripIsAccurate(@Body request: TripAccuracyRequest): Single<TripsResponse>

    @POST("/a/api/trips/v3/feedback")
    fun sendFeedback(@Body request: FeedbackRequest): Single<TripsResponse>
}

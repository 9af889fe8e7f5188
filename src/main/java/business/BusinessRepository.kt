package business

import com.pelratra.android.k4b.network.model.TripBusinessDetailsResponse
import io.reactivex.rxjava3.core.Single

/**
 * Business (company travel) data of trips.
 */
interface BusinessRepository {
    /** The approval and travel-policy details of the events of the trip [fullTripId]. */
    fun fetchTripBusinessDetail(fullTripId: String): Single<TripBusinessDetailsResponse>
}

/*
 * Fetches trips' business details through a Retrofit service built from ServiceClient, off the
 * caller's thread.
 */
package business

import com.pelratra.android.core.net.client.ServiceClient
import com.pelratra.android.k4b.network.model.TripBusinessDetailsResponse
import io.reactivex.rxjava3.core.Single
import schedulers.SchedulersProvider

/**
 * Business details of trips, from the app's server.
 */
class BusinessRepositoryImpl(
    serviceClient: ServiceClient,
    private val schedulersProvider: SchedulersProvider,
) : BusinessRepository {

    /**
     * Built once at construction; every fetch reuses it.
     */
    private val api: BusinessTripsApi = serviceClient.newService(BusinessTripsApi::class)

    /**
     * No request is sent until the Single is subscribed, and subscribeOn makes that request run on
     * io whatever thread subscribes.
     */
    override fun fetchTripBusinessDetail(fullTripId: String): Single<TripBusinessDetailsResponse> =
        api.getTripBusinessDetails(fullTripId).subscribeOn(schedulersProvider.io())
}

package com.pelratra.android.linking

import android.content.Context
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.groundtransfers.model.SymeTorSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Keeps a deep link's search as the search form's own ([StreamingSearchParams], the submitted
 * request), so the form shows it when it opens.
 */
internal class StreamingSearchRequestPersister(private val context: Context) : SearchRequestPersister {

    override fun persistStaysRequest(request: StaysSearchRequest) {
        StreamingSearchParams.saveStaysSearchParams(context, SearchParamsSource.SUBMITTED_REQUEST, request)
    }

    /** A link carries no driver age: the one of the form's last search stays. */
    override fun updateAndPersistCarsRequest(request: StreamingCarSearchRequest): Single<StreamingCarSearchRequest> =
        Single.fromCallable {
            val driverAge = request.driverAge
                ?: StreamingSearchParams.getCarDriverAge(context, SearchParamsSource.SUBMITTED_REQUEST, null)
            val updated = with(request) {
                StreamingCarSearchRequest(
                    pickupLocation, pickupDate, pickupTime, dropoffLocation, dropoffDate, dropoffTime,
                    driverAge, encodedInitialFilterState, crossSellId, pageType,
                )
            }
            StreamingSearchParams.saveCarSearchParams(context, SearchParamsSource.SUBMITTED_REQUEST, updated)
            StreamingSearchParams.setResetCarParams(context, true)
            updated
        }

    /** The flight form opens with the kept route and dates; the request goes on as it is. */
    override fun updateAndPersistFlightsRequest(request: StreamingFlightSearchRequest): Single<StreamingFlightSearchRequest> =
        Single.fromCallable {
            StreamingSearchParams.saveFlightSearchParams(context, SearchParamsSource.SUBMITTED_REQUEST, request)
            request
        }

    /** The ground transfer form keeps no submitted request of its own. */
    override fun persistSymeTorRequest(request: SymeTorSearchRequest): Completable = Completable.complete()
}

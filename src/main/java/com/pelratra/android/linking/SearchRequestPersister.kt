package com.pelratra.android.linking

import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.groundtransfers.model.SymeTorSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Handles actions related to storing search requests.
 */
internal interface SearchRequestPersister {
    /**
     * Persists provided [request].
     * @param request hotels search request.
     */
    fun persistStaysRequest(
        request: StaysSearchRequest,
    )

    /**
     * Updates and persists provided [request]; the updated request is returned.
     * @param request cars streaming search request.
     */
    fun updateAndPersistCarsRequest(
        request: StreamingCarSearchRequest,
    ): Single<StreamingCarSearchRequest>

    /**
     * Updates and persists provided [request]; the updated request is returned.
     * @param request flights streaming search request.
     */
    fun updateAndPersistFlightsRequest(
        request: StreamingFlightSearchRequest,
    ): Single<StreamingFlightSearchRequest>

    /**
     * Persists provided [request].
     * @param request ground transfer search request.
     */
    fun persistSymeTorRequest(
        request: SymeTorSearchRequest,
    ): Completable
}

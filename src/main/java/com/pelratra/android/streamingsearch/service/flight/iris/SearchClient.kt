/*
 * Three ways into a flight search's polling, a first search, a repoll of the same request and an
 * update of it, each handing back a Disposable for that run alone.
 */
package com.pelratra.android.streamingsearch.service.flight.iris

import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import io.reactivex.rxjava3.disposables.Disposable

/** Runs a flight search's polls; disposing the answer stops them. */
interface SearchClient {

    fun startSearch(request: StreamingFlightSearchRequest, preFilterSelections: FlightsFilterSelections?, regionMarketVariant: String?): Disposable

    fun repollSearch(request: StreamingFlightSearchRequest, repollFailed: Boolean): Disposable

    fun updateSearch(request: StreamingFlightSearchRequest): Disposable
}

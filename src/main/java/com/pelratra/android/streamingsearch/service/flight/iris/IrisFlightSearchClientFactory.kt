package com.pelratra.android.streamingsearch.service.flight.iris

import com.pelratra.android.search.flight.data.model.FlightPollState
import com.pelratra.android.search.flight.data.model.FlightSearchResponse
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.streamingsearch.service.flight.FlightSearchApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent
import schedulers.SchedulersProvider

/** Makes the search client through which the flight search service runs its polls. */
class IrisFlightSearchClientFactory(private val schedulersProvider: SchedulersProvider) {

    /** The API is resolved for each client, so that a change of the debug results filter takes effect. */
    fun create(listener: SearchEventListener): SearchClient =
        IrisFlightSearchClient(KoinJavaComponent.get(FlightSearchApi::class.java), schedulersProvider, listener)
}

/**
 * Polls a flight search until the server has finished it, waiting between polls as long as each
 * answer asks, and hands each poll to [listener] on the main thread.
 */
private class IrisFlightSearchClient(
    private val api: FlightSearchApi,
    private val schedulersProvider: SchedulersProvider,
    private val listener: SearchEventListener,
) : SearchClient {

    override fun startSearch(request: StreamingFlightSearchRequest, preFilterSelections: FlightsFilterSelections?, regionMarketVariant: String?) =
        run(request, FlightPollRequest.start(request, regionMarketVariant), FlightPollOptions(false, preFilterSelections))

    /** Polls the search again; after a failed poll, or before any, it starts it again instead. */
    override fun repollSearch(request: StreamingFlightSearchRequest, repollFailed: Boolean): Disposable {
        val searchId = listener.currentState?.responseOrNull?.searchId
        val pollRequest = if (searchId == null || repollFailed) FlightPollRequest.start(request, null) else FlightPollRequest.poll(searchId)
        return run(request, pollRequest, FlightPollOptions(true, null))
    }

    /** Searches again for the changed request (bags, fees): a new search on the server. */
    override fun updateSearch(request: StreamingFlightSearchRequest) =
        run(request, FlightPollRequest.start(request, null), FlightPollOptions(false, null))

    private fun run(request: StreamingFlightSearchRequest, first: FlightPollRequest, options: FlightPollOptions): Disposable =
        polls(first)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ response ->
                val pollState = FlightPollState(response)
                listener.updateFlightResult(pollState, options)
                listener.requestPricePrediction(pollState)
            }, { error ->
                listener.trackOnError(error.message ?: error.javaClass.name, request)
                listener.handleThrowable(error)
            })

    private fun polls(pollRequest: FlightPollRequest): Observable<FlightSearchResponse> =
        api.poll(pollRequest).toObservable().concatMap { response ->
            val searchId = response.searchId
            if (StreamingPollResponse.isSearchTerminated(response) || searchId == null || FlightPollState(response).isSessionExpired) {
                Observable.just(response)
            } else {
                Observable.just(response).concatWith(
                    Observable.defer { polls(FlightPollRequest.poll(searchId)) }
                        .delaySubscription(response.pollDelayMillis ?: 0L, TimeUnit.MILLISECONDS, schedulersProvider.io()),
                )
            }
        }
}

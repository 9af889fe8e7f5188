/*
 * Turns a unit's polling into one Observable that emits each answer in order. While an answer says
 * polling isn't complete, the next request follows after a fixed pause, carrying that answer's
 * polling id. The stream completes after the first complete answer. An error from the request or
 * from parse ends it with that error.
 */
package com.pelratra.android.dynamicunits.network

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelratra.android.common.AppConfig
import com.pelratra.android.frontdoor.FeedRequestFactory
import dynamicunitsdata.DynamicUnitPollResponse
import feedrepository.FeedRepository
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Polls a unit's source until it answers that polling is over: each answer is emitted, and the
 * next poll, sent [POLL_INTERVAL_MS] later, carries the polling id of the one before.
 */
class DynamicUnitsPollingService(private val appConfig: AppConfig) {

    /**
     * A payload that isn't a JSON object, null included, is replaced by an empty object. The first
     * request carries no polling id.
     */
    fun getPollObservable(
        url: String,
        payload: JsonElement?,
        feedRepository: FeedRepository,
        parse: (JsonObject) -> DynamicUnitPollResponse,
    ): Observable<DynamicUnitPollResponse> = poll(url, payload as? JsonObject ?: JsonObject(), null, feedRepository, parse)

    /**
     * The recursion builds the next poll only inside concatMap, once an answer has arrived, so the
     * chain grows one request at a time.
     */
    private fun poll(
        url: String,
        payload: JsonObject,
        pollingId: String?,
        feedRepository: FeedRepository,
        parse: (JsonObject) -> DynamicUnitPollResponse,
    ): Observable<DynamicUnitPollResponse> =
        feedRepository.pollUnit(url, FeedRequestFactory.buildUnitRequest(appConfig, payload, pollingId))
            .map(parse)
            .toObservable()
            .concatMap { response ->
                if (response.isPollingComplete) {
                    Observable.just(response)
                } else {
                    // concatWith emits this answer before any later one. delaySubscription holds
                    // the next request back 1000 ms, so three incomplete answers followed by a
                    // complete one include three such pauses.
                    Observable.just(response).concatWith(
                        poll(url, payload, response.pollingId, feedRepository, parse)
                            .delaySubscription(POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
                    )
                }
            }

    private companion object {
        const val POLL_INTERVAL_MS = 1000L
    }
}

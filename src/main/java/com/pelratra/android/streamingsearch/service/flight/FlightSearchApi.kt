/*
 * Declares the flight search endpoints: one POST that both starts and continues a search, and two
 * price-prediction reads keyed by the search id a poll returns. The paths have no leading slash,
 * so Retrofit resolves them against the base URL's path rather than the host root.
 */
package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.search.flight.data.model.FlightSearchResponse
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10Response
import com.pelratra.android.streamingsearch.service.flight.iris.FlightPollRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service for flight search, on the app's server: the search's polls and its price
 * predictions.
 */
interface FlightSearchApi {

    @POST("i/api/search/v1/flights/poll")
    fun poll(@Body request: FlightPollRequest): Single<FlightSearchResponse>

    @GET("i/api/search/v1/flights/pricePrediction")
    fun fetchPricePredictionV1(@Query("searchId") searchId: String): Single<FlightPricePrediction>

    /**
     * This is a suspend function, unlike the Single above, so it must be called from a coroutine,
     * and its failures are thrown rather than emitted.
     */
    @GET("i/api/search/v1/flights/pricePredictionK10")
    suspend fun fetchK10PricePrediction(@Query("searchId") searchId: String): PricePredictionK10Response
}

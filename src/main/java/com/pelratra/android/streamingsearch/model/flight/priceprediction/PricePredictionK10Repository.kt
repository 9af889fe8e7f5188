package com.pelratra.android.streamingsearch.model.flight.priceprediction

import com.pelratra.android.core.util.Logger
import com.pelratra.android.streamingsearch.service.flight.FlightSearchApi

/** Fetches the K10 price prediction of a flight search from the server. */
class PricePredictionK10Repository(private val flightSearchApi: FlightSearchApi) {

    /** Null when the server has none for the search or can't be reached. */
    suspend fun fetchK10PricePrediction(searchId: String): PricePredictionK10Response? = try {
        flightSearchApi.fetchK10PricePrediction(searchId)
    } catch (e: Exception) {
        Logger.error(message = "K10 price prediction failed", throwable = e)
        null
    }
}

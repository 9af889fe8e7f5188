/*
 * Declares the hooks a flight results list uses to report banner clicks and shown price
 * predictions, and to ask whether the unlocked private deals banner is shown.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState

interface FlightResultsCallbacks {
    fun trackHiddenResultsBannerClick()
    fun trackNearbyAirportBanner(id: String)
    /**
     * There is one tracking hook per prediction model, the K10 form here and the V1 form below.
     */
    fun trackPricePredictionK10(searchState: FlightSearchState, predictionK10: PricePredictionK10)
    fun trackPricePredictionV1(searchState: FlightSearchState, prediction: FlightPricePrediction)
    fun isUnlockedPrivateDealsBannerDisplayed(): Boolean
}

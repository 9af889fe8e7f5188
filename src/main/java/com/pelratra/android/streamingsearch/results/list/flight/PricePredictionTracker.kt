/*
 * Turns a shown K10 price prediction into at most one tracking call. It chooses buy or wait advice
 * from the prediction's action and skips missing or undecided predictions.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.model.flight.priceprediction.PriceAction
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10
import vestigo.VestigoPricePredictionTracker

/**
 * Class responsible for tracking the visualization of the [PricePredictionK10]s.
 */
class PricePredictionTracker(
    private val vestigoPricePredictionTracker: VestigoPricePredictionTracker
) {

    fun trackK10PricePredictionShown(prediction: PricePredictionK10) {
        when (prediction.prediction) {
            // Null and UNDECIDED produce no event at all.
            null, PriceAction.UNDECIDED -> Unit
            // Each branch passes the action's toString() along as the label.
            PriceAction.BUY -> vestigoPricePredictionTracker.trackPricePredictionTeaserWithBuyAdvice(prediction.prediction.toString())
            PriceAction.WAIT -> vestigoPricePredictionTracker.trackPricePredictionTeaserWithWaitAdvice(prediction.prediction.toString())
            // LOW_ABW_BUY goes through the buy-advice call, the same as BUY.
            PriceAction.LOW_ABW_BUY -> vestigoPricePredictionTracker.trackPricePredictionTeaserWithBuyAdvice(prediction.prediction.toString())
        }
    }
}

/*
 * Pairs a car price prediction with its tracking position as a PricePredictionUpdate; equality
 * compares both fields.
 */
package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import app.search.status.PricePredictionUpdate

data class UpdatedCarPricePrediction(
    val pricePrediction: CarPricePrediction,
    val position: TrackingPosition,
) : PricePredictionUpdate

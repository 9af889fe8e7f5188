package com.pelratra.android.search.cars.priceprediction

import carprediction.CarPricePredictionAction
import searchresults.SearchResultItem

/** The server's advice for a car search: rent now, or wait for lower prices. */
data class CarPricePrediction(
    val carPricePredictionAction: CarPricePredictionAction?,
) : SearchResultItem

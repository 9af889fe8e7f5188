/*
 * Fulfils the price prediction contract by passing each search ID straight to the injected API and
 * returning its result unchanged, with no caching or error handling.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import priceprediction.CarPricePredictionApi

class CarPricePredictionNetworkDataSource(
    private val carPricePredictionApi: CarPricePredictionApi,
) : CarPricePredictionDataSource {

    override suspend fun getPricePrediction(searchId: String): CarPricePrediction {
        return carPricePredictionApi.getPricePrediction(searchId)
    }

}

/*
 * Declares the contract for fetching a car price prediction by search ID.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.priceprediction.CarPricePrediction

interface CarPricePredictionDataSource {

    suspend fun getPricePrediction(searchId: String): CarPricePrediction

}

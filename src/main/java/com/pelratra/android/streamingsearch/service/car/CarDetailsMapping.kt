package com.pelratra.android.streamingsearch.service.car

import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse
import com.pelratra.android.streamingsearch.model.car.CarDetailsResult

/** Maps a car result's details, from an Iris poll response or from the V8 car detail endpoint, to its details result. */
interface CarDetailsMapping {

    fun mapIrisToCarDetailsResult(resultId: String?, currency: String?, response: IrisCarPollResponse, isPrivateRate: Boolean): CarDetailsResult

    fun mapV8ToCarDetailsResult(response: CarDetailsResponse): CarDetailsResult
}

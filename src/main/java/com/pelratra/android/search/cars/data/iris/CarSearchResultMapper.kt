package com.pelratra.android.search.cars.data.iris

import app.search.status.CarResult
import com.pelratra.android.search.cars.data.model.CarSearchResult

/** Maps the cars of an Iris car poll response to the car search results that the screens show. */
class CarSearchResultMapper {

    fun mapIrisToCarSearchResult(response: IrisCarPollResponse?, carResults: List<CarResult>?): List<CarSearchResult> =
        carResults.orEmpty().map { result -> result.toCarSearchResult(isTotalPriceFinal = response?.status == SearchStatus.COMPLETE) }
}

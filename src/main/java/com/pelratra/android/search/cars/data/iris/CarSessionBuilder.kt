package com.pelratra.android.search.cars.data.iris

import app.search.status.CarSearchSession
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest

/** Builds the car search session that follows a poll from the current one. */
interface CarSessionBuilder {
    fun build(
        currentSession: CarSearchSession?,
        state: IrisPollState,
        preFiltering: CarsFilterSelections?,
        request: StreamingCarSearchRequest,
    ): CarSearchSession
}

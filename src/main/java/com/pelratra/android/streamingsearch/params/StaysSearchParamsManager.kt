package com.pelratra.android.streamingsearch.params

import android.content.Context
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource

/**
 * Keeps the stays search form in step with the other verticals: a car rental's days become the
 * stay's check-in and check-out.
 */
class StaysSearchParamsManager {

    fun onCarsRequestSubmitted(context: Context, request: StreamingCarSearchRequest) {
        if (request.dropoffDate.isAfter(request.pickupDate)) {
            StreamingSearchParams.saveHotelDates(context, SearchParamsSource.SUBMITTED_REQUEST, request.pickupDate, request.dropoffDate)
        }
    }
}

package com.pelratra.android.streamingsearch.params

import android.content.Context
import com.pelratra.android.core.server.model.business.CarsConfigClassType
import com.pelratra.android.core.util.Logger
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource

/** Keeps the car search last submitted, with the car classes it was narrowed to. */
object CarRequestStorage {
    @JvmStatic
    fun persistCarRequest(context: Context, request: StreamingCarSearchRequest, carTypes: List<CarsConfigClassType>?) {
        StreamingSearchParams.saveCarSearchParams(context, SearchParamsSource.SUBMITTED_REQUEST, request)
        StreamingSearchParams.saveCarClassTypes(context, SearchParamsSource.SUBMITTED_REQUEST, carTypes)
    }
}

/**
 * Tells the car forms that a car search was submitted: each restores the stored search the next
 * time it is shown.
 */
object CarRequestSubmitNotifier {
    @JvmStatic
    fun onCarRequestSubmitted(context: Context, request: StreamingCarSearchRequest, crossSellId: String?) {
        StreamingSearchParams.setResetCarParams(context, true)
    }
}

/** Writes each submitted car search to the log. */
object CarRequestSubmitLogger {
    private const val TAG = "CarRequestSubmitLogger"

    @JvmStatic
    fun onCarRequestSubmitted(context: Context, request: StreamingCarSearchRequest, crossSellId: String?) {
        Logger.debug(TAG, "Car search submitted: ${request.pickupLocation.displayName} ${request.pickupDate} to ${request.dropoffLocation.displayName} ${request.dropoffDate}, cross-sell $crossSellId")
    }
}

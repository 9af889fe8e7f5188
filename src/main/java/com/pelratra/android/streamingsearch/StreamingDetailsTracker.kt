package com.pelratra.android.streamingsearch

import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import di.ServiceLocator
import settings.ApplicationSettings

/** The web addresses of searches and their results, which error reports carry. */
object StreamingDetailsTracker {

    private fun CarSearchLocationParams.urlPart() = airportCode ?: cityId ?: displayName.orEmpty()

    /** The car search's address on the selected server, with the result's id when one is given. */
    @JvmStatic
    fun getUrl(request: StreamingCarSearchRequest, resultId: String?): String? {
        val path = "/cars/${request.pickupLocation.urlPart()}/${request.dropoffLocation.urlPart()}/${request.pickupDate}/${request.dropoffDate}"
        return ServiceLocator.get(ApplicationSettings::class.java).getServerUrl(path + (resultId?.let { "?resultId=$it" } ?: ""))
    }
}

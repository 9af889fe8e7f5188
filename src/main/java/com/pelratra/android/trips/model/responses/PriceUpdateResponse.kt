package com.pelratra.android.trips.model.responses

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * One step of a trip's price update: the server's answer to starting or polling it. Starting names
 * the searches it runs again and their saved results; each poll names the searches still running.
 */
class PriceUpdateResponse(
    @JvmField val searchIdsToResultIds: Map<String, List<String>>? = null,
    val runningSearches: List<String>? = null,
) : TripsResponse()

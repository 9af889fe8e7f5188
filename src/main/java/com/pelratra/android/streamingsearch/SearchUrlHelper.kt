package com.pelratra.android.streamingsearch

import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest

/** The path of the website's page for a flight search (and one of its results), as error reports name it. */
object SearchUrlHelper {

    @JvmStatic
    fun getUrl(request: StreamingFlightSearchRequest?, resultId: String?): String {
        val legs = request?.legs.orEmpty().joinToString("/") { "${it.origin.airportCode}-${it.destination.airportCode}/${it.departureDate}" }
        return "/flights/$legs" + (resultId?.let { "?resultId=$it" } ?: "")
    }
}

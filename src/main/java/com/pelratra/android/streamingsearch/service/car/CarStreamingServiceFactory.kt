package com.pelratra.android.streamingsearch.service.car

/** Makes the poll-data service that each car search state reads its results from (looked up through ServiceLocator). */
interface CarStreamingServiceFactory {
    fun create(): StreamingCarSearchService
}

/*
 * Builds a remote mediator for one search request, reusing the shared local store and poller so
 * each new search gets its own mediator.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest

class IrisCarResultRemoteMediatorFactory(
    private val localDataSource: IrisCarLocalDataSource,
    private val irisCarSearchPoller: IrisCarSearchPoller,
) {

    fun create(
        request: StreamingCarSearchRequest,
    ): IrisCarResultRemoteMediator {
        return IrisCarResultRemoteMediator(localDataSource, request, irisCarSearchPoller)
    }

}

/*
 * Runs car search polls by sending the request through the Retrofit service and suspending until
 * its RxJava Single result arrives.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import com.pelratra.android.search.cars.data.iris.network.model.PollResponse
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class IrisCarNetworkDataSourceImpl(
    private val carSearchApiService: IrisCarSearchApiService,
    private val dispatchers: CoroutineDispatchers,
) : IrisCarPollService {

    override suspend fun poll(request: PollRequest): PollResponse {
        // Runs on the IO dispatcher whatever the caller's context, and an error emitted by the
        // Single is thrown from await.
        return withContext(dispatchers.io) {
            carSearchApiService.poll(request).await()
        }
    }
}

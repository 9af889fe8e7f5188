/*
 * Sends one poll request for car search results and suspends until its response arrives.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import com.pelratra.android.search.cars.data.iris.network.model.PollResponse

interface IrisCarPollService {

    suspend fun poll(request: PollRequest): PollResponse
}

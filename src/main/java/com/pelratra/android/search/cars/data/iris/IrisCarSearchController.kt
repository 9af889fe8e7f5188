package com.pelratra.android.search.cars.data.iris

import com.pelratra.android.search.cars.data.iris.network.IrisCarPollService
import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Runs an Iris car search: polls it until the server answers it complete or in error, emitting
 * each answer. The first poll starts the search; the later ones carry the search id it got.
 */
class IrisCarSearchController(
    private val pollService: IrisCarPollService,
    private val resultMapper: IrisCarResultMapper,
) {

    fun search(request: PollRequest): Flow<IrisCarPollResponse> = flow {
        var pollRequest = request
        while (true) {
            val response = resultMapper.mapToPollResponse(pollService.poll(pollRequest), pollRequest)
            emit(response)
            if (response.status == SearchStatus.COMPLETE || response.status == SearchStatus.ERROR) break
            delay(POLL_DELAY_MILLIS)
            pollRequest = pollRequest.copy(searchId = response.searchId)
        }
    }

    private companion object {
        const val POLL_DELAY_MILLIS = 1000L
    }
}

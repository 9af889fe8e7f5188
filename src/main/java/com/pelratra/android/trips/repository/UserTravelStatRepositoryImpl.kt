/*
 * Fetches basic user travel stats on the IO dispatcher, picking one of two Rx-based APIs by the
 * forceFetch flag and suspending until its Single completes.
 */
package com.pelratra.android.trips.repository

import app.trips.api.BasicTravelStatsAltApi
import app.trips.api.BasicTravelStatsApi
import com.pelratra.android.trips.network.responses.BasicUserTravelStatsResponse
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class UserTravelStatRepositoryImpl(
    private val dispatchers: CoroutineDispatchers,
    private val userTravelStatService: BasicTravelStatsAltApi,
    private val userTravelerStatCachedService: BasicTravelStatsApi,
) : UserTravelStatRepository {

    override suspend fun fetchBasicUserTravelStats(forceFetch: Boolean): BasicUserTravelStatsResponse? {
        // withContext moves the blocking-free await onto dispatchers.io, and await resumes with
        // the Single's value or rethrows its error to the caller.
        return withContext(dispatchers.io) {
            // True uses userTravelStatService; false uses userTravelerStatCachedService.
            return@withContext if (forceFetch) {
                userTravelStatService.fetchBasicUserTravelStats().await()
            } else {
                userTravelerStatCachedService.fetchBasicUserTravelStats().await()
            }
        }
    }
}

/*
 * Suspending contract for basic user travel stats; forceFetch selects the source, and the result
 * is nullable.
 */
package com.pelratra.android.trips.repository

import com.pelratra.android.trips.network.responses.BasicUserTravelStatsResponse

interface UserTravelStatRepository {
    suspend fun fetchBasicUserTravelStats(forceFetch: Boolean): BasicUserTravelStatsResponse?
}

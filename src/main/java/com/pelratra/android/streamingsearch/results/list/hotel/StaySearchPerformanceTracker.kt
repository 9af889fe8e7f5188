/*
 * Forwards a stays search start to the shared performance tracker, passing the source first and
 * then the tracking id.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.search.common.performance.PerformanceTracker
import com.pelratra.android.search.common.performance.SearchInitiationSource
import java.util.UUID

/** Times a stays search from where it was started. */
class StaySearchPerformanceTracker(private val performanceTracker: PerformanceTracker) {

    /**
     * Suspending, so callers must run it in a coroutine.
     */
    suspend fun trackSearchInitiated(trackingSearchId: UUID, action: SearchInitiationSource) {
        performanceTracker.trackSearchInitiated(action, trackingSearchId)
    }
}

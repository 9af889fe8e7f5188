package com.pelratra.android.streamingsearch.results.list.hotel.stays

import com.pelratra.android.search.common.performance.PerformanceMetric
import com.pelratra.android.search.common.performance.PerformanceTracker
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem

/** Times a stays search's first results for the performance metrics. */
class StaySearchPerformanceTracker(private val performanceTracker: PerformanceTracker) {

    /** Records the first list that holds a stay's row; later lists are ignored. */
    suspend fun trackFirstResult(searchId: String, items: List<Any>) {
        if (performanceTracker.hasMetric(PerformanceMetric.TimeFirstResults)) return
        if (items.any { it is StayItem }) performanceTracker.trackFirstResults(searchId)
    }
}

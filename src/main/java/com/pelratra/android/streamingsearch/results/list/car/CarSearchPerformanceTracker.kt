/*
 * Feeds car search progress into the shared PerformanceTracker, one metric per search stage.
 * Search start, first phase, completion and first visible results are each recorded with the
 * search id, and completion also flushes the collected metrics. hasMetric checks keep the one-time
 * start and first-result metrics from being recorded twice across repeated state emissions.
 */
package com.pelratra.android.streamingsearch.results.list.car

import app.search.status.CarResultPosition
import carsearch.CarSearchState
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.common.performance.PerformanceMetric
import com.pelratra.android.search.common.performance.PerformanceTracker
import com.pelratra.android.search.common.performance.SearchInitiationSource
import java.util.UUID

class CarSearchPerformanceTracker(private val performanceTracker: PerformanceTracker) {

    suspend fun isSessionInitiated(trackingSearchId: UUID) = performanceTracker.isSessionInitiated(trackingSearchId)

    suspend fun trackFirstResult(searchId: String, items: List<Any>) {
        // Once the first-results time is recorded, later calls return here, so only the first
        // qualifying list counts.
        if (performanceTracker.hasMetric(PerformanceMetric.TimeFirstResults)) return
        // Only real car rows count: a list holding, for example, just banners or headers records
        // nothing.
        if (items.any { it is CarResultPosition || it is CarSearchResult }) performanceTracker.trackFirstResults(searchId)
    }

    suspend fun trackSearchData(data: CarSearchState, trackingSearchId: UUID) = with(data) {
        // A state with no searchId yet is skipped entirely, so no stage is recorded before the
        // server assigns an id.
        val searchId = searchId ?: return@with
        // Start is recorded before the phase and completion checks below, so a state that is
        // already complete on its first emission still logs start first.
        if (!performanceTracker.hasMetric(PerformanceMetric.TimeSearchStart)) {
            performanceTracker.trackSearchStarted(searchId, trackingSearchId)
            performanceTracker.sendInitialSearchEvent(searchId)
        }
        if (data.isFirstPhaseComplete) performanceTracker.trackFirstPhaseCompleted(searchId)

        if (isSearchComplete) {
            // A completed search with rawResultsCount 0 is reported with false, any positive count
            // with true; the metrics are then sent and cleared.
            performanceTracker.trackSearchCompleted(searchId, data.rawResultsCount > 0)
            performanceTracker.sendCompletedMetricsAndClear(searchId)
        }
    }

    suspend fun trackSearchInitiated(trackingSearchId: UUID, action: SearchInitiationSource) {
        performanceTracker.trackSearchInitiated(action, trackingSearchId)
    }
}

/*
 * Passes flight search milestones to the shared PerformanceTracker: the start, the first batch
 * holding flight results, the end of the first phase, and completion. The suspend methods run in
 * the caller's coroutine. trackCurrentState reads the state at once and records in the given
 * scope.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.search.common.performance.PerformanceMetric
import com.pelratra.android.search.common.performance.PerformanceTracker
import com.pelratra.android.search.common.performance.SearchInitiationSource
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Times a flight search from its start through its first results to its completion. */
class FlightSearchPerformanceTracker(private val performanceTracker: PerformanceTracker, private val scope: CoroutineScope) {

    suspend fun isSessionInitiated(trackingSearchId: UUID) = performanceTracker.isSessionInitiated(trackingSearchId)

    suspend fun trackSearchInitiated(trackingSearchId: UUID, action: SearchInitiationSource) {
        performanceTracker.trackSearchInitiated(action, trackingSearchId)
    }

    suspend fun trackFirstResult(searchId: String, items: List<Any>) {
        // Once the first-results time is recorded, later batches are ignored.
        if (performanceTracker.hasMetric(PerformanceMetric.TimeFirstResults)) return
        // Only merged flight results count, so a batch holding only other rows does not set the
        // first-results time.
        if (items.any { it is MergedFlightSearchResult }) performanceTracker.trackFirstResults(searchId)
    }

    /** Called by the search service with each poll; the metrics are recorded in the background. */
    fun trackCurrentState(state: FlightSearchState) {
        // A state without a search id cannot key any metric, so it is dropped.
        val searchId = state.searchId ?: return
        // These values are copied into locals before the launch, so the coroutine uses this call's
        // values.
        val trackingSearchId = state.vestigoSearchId
        val isFirstPhaseComplete = state.isFirstPhaseComplete
        val isSearchComplete = state.isSearchComplete
        val hasResults = state.responseAdapter.currentPollState?.hasResults == true
        scope.launch {
            // The start is recorded once, and only after a tracking id exists; the initial event
            // is sent right after it.
            if (!performanceTracker.hasMetric(PerformanceMetric.TimeSearchStart) && trackingSearchId != null) {
                performanceTracker.trackSearchStarted(searchId, trackingSearchId)
                performanceTracker.sendInitialSearchEvent(searchId)
            }
            if (isFirstPhaseComplete) performanceTracker.trackFirstPhaseCompleted(searchId)
            if (isSearchComplete) {
                performanceTracker.trackSearchCompleted(searchId, hasResults)
                // This sends and clears the search's metrics, so it comes after the completed time
                // is recorded.
                performanceTracker.sendCompletedMetricsAndClear(searchId)
            }
        }
    }
}

package com.pelratra.android.search.common.performance

import com.pelratra.android.core.util.Logger
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Measures how long a search takes, from the moment it is started (a tracking id made before the
 * server's search id exists) through its start, first results and completion; the times, in ms
 * since the start, are logged when the search completes, and the metrics are cleared.
 */
class PerformanceTracker(private val clock: () -> Long = System::currentTimeMillis) {

    private val mutex = Mutex()
    private val initiatedSessions = mutableMapOf<UUID, Pair<SearchInitiationSource, Long>>()
    private val metrics = mutableMapOf<PerformanceMetric, Long>()
    private var searchSource: SearchInitiationSource? = null
    private var searchStart: Long? = null

    suspend fun trackSearchInitiated(source: SearchInitiationSource, trackingSearchId: UUID) = mutex.withLock {
        initiatedSessions[trackingSearchId] = source to clock()
    }

    suspend fun isSessionInitiated(trackingSearchId: UUID): Boolean = mutex.withLock { trackingSearchId in initiatedSessions }

    suspend fun hasMetric(metric: PerformanceMetric): Boolean = mutex.withLock { metric in metrics }

    /** The server's search [searchId] started for the search initiated under [trackingSearchId]. */
    suspend fun trackSearchStarted(searchId: String, trackingSearchId: UUID) = mutex.withLock {
        metrics.clear()
        val (source, initiatedAt) = initiatedSessions.remove(trackingSearchId) ?: (SearchInitiationSource.AUTO to clock())
        searchSource = source
        searchStart = initiatedAt
        metrics[PerformanceMetric.TimeSearchInitiated] = initiatedAt
        metrics[PerformanceMetric.TimeSearchStart] = clock()
    }

    suspend fun sendInitialSearchEvent(searchId: String) = mutex.withLock {
        Logger.debug(TAG, "search $searchId started by ${searchSource?.name} after ${elapsed(PerformanceMetric.TimeSearchStart)} ms")
    }

    suspend fun trackFirstResults(searchId: String) = record(PerformanceMetric.TimeFirstResults)

    suspend fun trackFirstPhaseCompleted(searchId: String) = record(PerformanceMetric.TimeFirstPhaseComplete)

    suspend fun trackSearchCompleted(searchId: String, hasResults: Boolean) = record(PerformanceMetric.TimeSearchComplete)

    suspend fun sendCompletedMetricsAndClear(searchId: String) = mutex.withLock {
        Logger.debug(TAG, "search $searchId: " + metrics.keys.joinToString { "${it.name}=${elapsed(it)} ms" })
        metrics.clear()
        searchStart = null
    }

    private suspend fun record(metric: PerformanceMetric) = mutex.withLock {
        metrics.putIfAbsent(metric, clock())
        Unit
    }

    private fun elapsed(metric: PerformanceMetric): Long? = metrics[metric]?.let { time -> searchStart?.let { time - it } }

    private companion object {
        const val TAG = "PerformanceTracker"
    }
}

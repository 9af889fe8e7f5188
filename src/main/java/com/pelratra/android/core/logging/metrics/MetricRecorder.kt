package com.pelratra.android.core.logging.metrics

/**
 * Records metric counts.
 */
interface MetricRecorder {

    /** Counts one occurrence of [metric] with the given dimensions. */
    fun count(metric: LoggingMetric, params: Set<MetricParam>)
}

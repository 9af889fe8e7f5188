package com.pelratra.android.core.logging.metrics

import android.util.Log

/**
 * Writes each count to the device log, one line per count: the metric name, then its dimensions.
 */
class LogcatMetricRecorder : MetricRecorder {

    override fun count(metric: LoggingMetric, params: Set<MetricParam>) {
        Log.i(TAG, "count ${metric.metricName} ${params.joinToString(",") { "${it.key}=${it.value}" }}")
    }

    companion object {
        const val TAG = "Metrics"
    }
}

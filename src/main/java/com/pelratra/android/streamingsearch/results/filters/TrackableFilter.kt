package com.pelratra.android.streamingsearch.results.filters

/** A filter screen that analytics events name by a label. */
interface TrackableFilter {
    val trackingLabel: String
}

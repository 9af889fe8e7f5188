/*
 * Holds the flight results shimmer's alpha and placeholder row count.
 */
package com.pelratra.android.streamingsearch.results.list.flight

object FlightShimmerConfig {
    const val SHIMMER_ALPHA = 0.3f
    const val SHIMMER_ITEMS_COUNT = 10
}

package com.pelratra.android.streamingsearch.results

/** Where a stay's travel policy is shown from. */
enum class StaysSource {
    STAY,
}

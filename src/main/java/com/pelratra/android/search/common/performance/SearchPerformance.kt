package com.pelratra.android.search.common.performance

/** Who started a search: the user, or the app on its own (a refresh, a restored screen). */
enum class SearchInitiationSource {
    USER,
    AUTO,
}

/** The moments of a search whose times are measured. */
enum class PerformanceMetric {
    TimeSearchInitiated,
    TimeSearchStart,
    TimeFirstResults,
    TimeFirstPhaseComplete,
    TimeSearchComplete,
}

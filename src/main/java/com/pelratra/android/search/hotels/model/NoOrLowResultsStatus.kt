package com.pelratra.android.search.hotels.model

/** Whether the stays list tells that its filters leave no or few results (V1), with similar stays beside them. */
enum class NoOrLowResultsStatus {
    NOT_VISIBLE,
    V1,
}

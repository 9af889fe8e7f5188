package com.pelratra.android.search.cars.data.iris

/** Where an Iris car search stands, as its poll answers tell: done, or failed. */
enum class SearchStatus {
    COMPLETE,
    ERROR,
}

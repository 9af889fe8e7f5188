package com.pelratra.android.search.filters.model

/** Which choices results are filtered by: the user's current ones or the filters' defaults. */
enum class FilterMode {
    CURRENT,
    DEFAULT,
}

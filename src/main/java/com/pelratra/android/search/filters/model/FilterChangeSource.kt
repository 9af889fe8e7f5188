package com.pelratra.android.search.filters.model

/** Where the last change of a search's filters came from. */
enum class FilterChangeSource {
    USER,
    FILTER_HISTORY,
}

package com.pelratra.android.search.hotels.model

/** Where a stays search stands on this device: running, answered whole, or answered too long ago. */
enum class SearchStatus {
    SEARCH_STARTED,
    SEARCH_FINISHED,
    SEARCH_CLIENT_EXPIRED,
}

package com.pelratra.android.search.hotels.model

/** Who a stays search runs for: the user's own search. */
enum class StaysSearchTarget {
    USER,
}

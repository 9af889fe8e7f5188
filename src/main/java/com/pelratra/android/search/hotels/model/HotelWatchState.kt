package com.pelratra.android.search.hotels.model

/** Whether a price alert watches a stays search; UNDETERMINED when that can't be told. */
enum class HotelWatchState {
    WATCHED,
    NOT_WATCHED,
    UNDETERMINED,
}

package com.pelratra.android.streamingsearch.service.flight

/** What the results screen shows of a flight search. */
enum class FlightSearchUiState {
    SEARCH_NOT_STARTED,
    SEARCH_IN_PROGRESS,
    SEARCH_COMPLETE,
    SEARCH_EXPIRED,
    SEARCH_FATAL,
}

package com.pelratra.android.streamingsearch.model

/**
 * One filter the user applied earlier, as a poll response lists the search's filter history.
 */
class StreamingPollYourFiltersEntry

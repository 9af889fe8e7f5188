package com.pelratra.android.streamingsearch.results.filters

import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

/** The filters the user applied in earlier searches, and what turning one on or off and resetting them all do. */
class YourFiltersState(
    val entries: List<StreamingPollYourFiltersEntry>,
    val onToggle: (String) -> Unit,
    val onReset: () -> Unit,
)

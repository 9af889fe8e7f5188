package com.pelratra.android.streamingsearch.service.flight.iris

import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections

/** How the search service takes a poll: whether an expired search marks the state expired, and the pre-filtering to apply. */
class FlightPollOptions(val shouldHandleExpired: Boolean, val preFilteringSelections: FlightsFilterSelections?)

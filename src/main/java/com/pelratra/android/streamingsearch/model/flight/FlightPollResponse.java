package com.pelratra.android.streamingsearch.model.flight;

import com.pelratra.android.streamingsearch.model.StreamingPollResponse;

/**
 * A flight search poll response (its JSON holds a "tripset").
 */
public class FlightPollResponse extends StreamingPollResponse {
}

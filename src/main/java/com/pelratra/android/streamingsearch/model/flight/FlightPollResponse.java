package com.pelratra.android.streamingsearch.model.flight;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;

import java.util.Collections;
import java.util.List;

/**
 * A flight search poll response (its JSON holds a "tripset": the results found so far).
 */
public class FlightPollResponse extends StreamingPollResponse {

    @SerializedName("tripset")
    private List<FlightSearchResult> rawResults;

    public List<FlightSearchResult> getRawResults() {
        return rawResults == null ? Collections.emptyList() : rawResults;
    }
}

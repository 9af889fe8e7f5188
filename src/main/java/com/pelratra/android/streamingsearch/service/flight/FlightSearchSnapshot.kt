package com.pelratra.android.streamingsearch.service.flight

import snapshot.SnapshotSearchState

/** A flight search as a results snapshot reports it. */
class FlightSearchSnapshot(private val state: FlightSearchState) : SnapshotSearchState {
    override val searchId: String?
        get() = state.searchId
}

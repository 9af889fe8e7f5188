package com.pelratra.android.streamingsearch.service.car

import carsearch.CarSearchState
import snapshot.SnapshotSearchState

/** A car search state as the results snapshot reads it. */
class CarSearchStateAdapter(private val state: CarSearchState) : SnapshotSearchState {
    override val searchId: String?
        get() = state.searchId
}

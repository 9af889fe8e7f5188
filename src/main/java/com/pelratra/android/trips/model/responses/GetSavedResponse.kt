package com.pelratra.android.trips.model.responses

import com.pelratra.android.trips.model.SavedResult

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips holding saved results, as the trips getSaved endpoint answers them.
 */
class GetSavedResponse : TripsResponse() {

    val saved: List<SavedResult> = emptyList()

    companion object {
        /** No saved results, before the server has answered. */
        @JvmStatic
        fun createEmptyResponse() = GetSavedResponse()
    }
}

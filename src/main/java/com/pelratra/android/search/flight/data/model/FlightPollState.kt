package com.pelratra.android.search.flight.data.model

import com.pelratra.android.streamingsearch.model.StreamingPollResponse

/**
 * One poll of a flight search as the search service reads it. The server answers IN_PROGRESS
 * while it gathers results, FIRST_PHASE_COMPLETE once the first providers answered, then COMPLETE
 * or ERROR; EXPIRED when it no longer holds the search.
 */
class FlightPollState(val responseOrNull: FlightSearchResponse?) {

    val isCaptchaRequired: Boolean
        get() = responseOrNull?.isCaptchaRequired == true

    val isFailed: Boolean
        get() = responseOrNull == null || responseOrNull.status == STATUS_ERROR

    val isSessionExpired: Boolean
        get() = responseOrNull?.status == STATUS_EXPIRED

    val isFinished: Boolean
        get() = responseOrNull != null && (StreamingPollResponse.isSearchTerminated(responseOrNull) || isSessionExpired)

    val isFirstPhaseComplete: Boolean
        get() = isFinished || responseOrNull?.status == STATUS_FIRST_PHASE_COMPLETE

    val hasResults: Boolean
        get() = responseOrNull?.rawResults?.isNotEmpty() == true

    companion object {
        const val STATUS_ERROR = "ERROR"
        const val STATUS_EXPIRED = "EXPIRED"
        const val STATUS_FIRST_PHASE_COMPLETE = "FIRST_PHASE_COMPLETE"
    }
}

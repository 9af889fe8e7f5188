package com.pelratra.android.search.cars.data.iris

/**
 * What the latest Iris car poll gave: a usable answer ([SafePollState]) or a failed poll
 * ([FailedPollState], with the server's errors when it sent some: [ErrorPollState]). The car
 * search state merges it into the results it holds.
 */
sealed class IrisPollState {
    /** The poll's answer; null when the poll failed. */
    open val response: IrisCarPollResponse?
        get() = null

    val searchId: String?
        get() = response?.searchId

    val isSuccess: Boolean
        get() = this is SafePollState

    /** A failed poll, or an answer whose search ended in error. */
    val isFailed: Boolean
        get() = this is FailedPollState || response?.status == SearchStatus.ERROR

    val hasResponse: Boolean
        get() = response != null

    val hasResults: Boolean
        get() = response?.results.orEmpty().isNotEmpty()

    val isComplete: Boolean
        get() = response?.status == SearchStatus.COMPLETE

    /** The first results have come (or the search is done without any). */
    val isFirstPhaseComplete: Boolean
        get() = hasResults || isComplete

    /** Results have come and more are still being searched for. */
    val isSecondPhase: Boolean
        get() = hasResults && !isComplete && !isFailed

    class SafePollState(val pollResponse: IrisCarPollResponse) : IrisPollState() {
        override val response: IrisCarPollResponse
            get() = pollResponse
    }

    open class FailedPollState : IrisPollState()

    class ErrorPollState(val errorResponse: IrisErrorResponse) : FailedPollState()
}

/** The errors a failed Iris car poll answered with: a message and each error's code and description. */
class IrisErrorResponse(val errorMessage: String?, val errors: List<Error>) {
    class Error(val errorCode: String?, val errorDescription: String?)
}

package com.pelratra.android.search.cars.data.iris

/**
 * What the latest Iris car poll gave: a usable answer ([SafePollState]) or a failed poll
 * ([FailedPollState]). The car search state merges it into the results it holds.
 */
sealed class IrisPollState {
    /** The poll's answer; null when the poll failed. */
    open val response: IrisCarPollResponse?
        get() = null

    val searchId: String?
        get() = response?.searchId

    class SafePollState(val pollResponse: IrisCarPollResponse) : IrisPollState() {
        override val response: IrisCarPollResponse
            get() = pollResponse
    }

    object FailedPollState : IrisPollState()
}

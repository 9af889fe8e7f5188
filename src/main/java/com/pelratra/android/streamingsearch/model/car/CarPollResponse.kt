package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.streamingsearch.model.StreamingPollResponse

/**
 * A car search poll response (its JSON holds a "carset").
 */
class CarPollResponse : StreamingPollResponse() {

    companion object {
        /** A response with nothing in it: no search id, no status, so not terminated. */
        @JvmStatic
        fun createEmpty() = CarPollResponse()
    }
}

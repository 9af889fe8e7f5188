package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.streamingsearch.model.StreamingPollResponse

/**
 * A car search poll response (its JSON holds a "carset").
 */
class CarPollResponse : StreamingPollResponse()

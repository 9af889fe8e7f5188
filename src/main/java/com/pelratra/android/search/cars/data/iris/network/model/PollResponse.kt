package com.pelratra.android.search.cars.data.iris.network.model

/**
 * The answer to an Iris car search poll.
 */
class PollResponse

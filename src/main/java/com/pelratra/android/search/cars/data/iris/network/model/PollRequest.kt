package com.pelratra.android.search.cars.data.iris.network.model

/**
 * The body of an Iris car search poll.
 */
class PollRequest

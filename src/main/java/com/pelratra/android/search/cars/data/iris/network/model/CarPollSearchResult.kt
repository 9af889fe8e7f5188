package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A car search result of an Iris car poll.
 */
class CarPollSearchResult : CarPollResult()

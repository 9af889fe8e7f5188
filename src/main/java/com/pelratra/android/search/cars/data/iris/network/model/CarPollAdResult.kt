package com.pelratra.android.search.cars.data.iris.network.model

/**
 * An ad among the results of an Iris car poll (its JSON has an "isAd" key).
 */
class CarPollAdResult : CarPollResult()

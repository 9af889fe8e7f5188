package com.pelratra.android.search.cars.data.iris.network.model

/**
 * One result of an Iris car poll: a search result or an ad. IrisCarPollResultDeserializer picks
 * the concrete type.
 */
abstract class CarPollResult

package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A booking provider of a car search, as the poll response lists it by code.
 */
class CarProvider2

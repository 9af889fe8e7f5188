package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A feature that cars of a search can have, as the poll response lists it by key.
 */
class CarFeature

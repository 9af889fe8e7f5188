package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A place where cars are picked up or dropped off, in its country.
 */
data class CarLocation(
    val countryCode: String?,
)

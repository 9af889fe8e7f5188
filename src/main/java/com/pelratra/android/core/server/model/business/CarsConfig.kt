package com.pelratra.android.core.server.model.business

/**
 * The car search settings of a server's config: the car classes a search can be narrowed to, and
 * the driver ages the form asks for (young and senior driver ranges).
 */
data class CarsConfig(
    val classTypes: List<CarsConfigClassType> = emptyList(),
    val isDriverAgeInputShown: Boolean = true,
    val minYoungDriverAgeUK: Int = 18,
    val maxYoungDriverAgeUK: Int = 25,
    val minSeniorDriverAgeUK: Int = 69,
    val maxSeniorDriverAgeUK: Int = 99,
)

/** A car class: its [title] and the key that filters results to it. */
data class CarsConfigClassType(val title: String, val filterKey: String)

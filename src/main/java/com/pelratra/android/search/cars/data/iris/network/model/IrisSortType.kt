package com.pelratra.android.search.cars.data.iris.network.model

/**
 * The orders that an Iris car poll response ranks its results in.
 */
enum class IrisSortType {
    RANK_ASCENDING,
    PRICE_ASCENDING,
    DISTANCE_ASCENDING,
}

package com.pelratra.android.search.cars.data.iris.network.model

/** The kinds of inline ad a car poll request says the app can show. */
enum class AdType {
    BASIC,
    CAROUSEL,
}

package com.pelratra.android.search.cars.data.iris.network.model

/** The prices a car poll answers with: per day without or with taxes, or for the whole rental. */
enum class PriceMode {
    PER_DAY_BASE,
    PER_DAY_TOTAL,
    TOTAL,
}

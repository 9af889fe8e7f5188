package com.pelratra.android.search.cars.streamingsearch

/**
 * How car prices are shown: per day without or with taxes, or for the whole rental. The setting
 * stores the constant's name.
 */
enum class CarPriceOption {
    DAILY_BASE,
    DAILY_TAXES,
    TOTAL_TAXES,
}

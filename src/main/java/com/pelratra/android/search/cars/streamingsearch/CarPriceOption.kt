package com.pelratra.android.search.cars.streamingsearch

import com.pelratra.android.search.filters.model.FilterPriceMode

/**
 * How car prices are shown: per day without or with taxes, or for the whole rental. The setting
 * stores the constant's name.
 */
enum class CarPriceOption(val filterPriceMode: FilterPriceMode) {
    DAILY_BASE(FilterPriceMode.DAILY_BASE),
    DAILY_TAXES(FilterPriceMode.DAILY_TAXES),
    TOTAL_TAXES(FilterPriceMode.TOTAL_TAXES),
}

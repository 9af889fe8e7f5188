package com.pelratra.android.search.hotels.model

/**
 * How stay prices are shown: per night without or with taxes and fees, or for the whole stay. The
 * setting stores the constant's name (see ApplicationSettings.selectedHotelsPriceOption).
 */
enum class HotelPriceOption {
    NIGHTLY_BASE,
    NIGHTLY_TAXES,
    TOTAL_TAXES,
}

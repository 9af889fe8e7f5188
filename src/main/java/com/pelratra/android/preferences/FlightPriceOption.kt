package com.pelratra.android.preferences

/** How flight prices are shown: per person or for all travelers. The setting stores the name. */
enum class FlightPriceOption {
    PERSON_TAXES,
    TOTAL_TAXES,
}

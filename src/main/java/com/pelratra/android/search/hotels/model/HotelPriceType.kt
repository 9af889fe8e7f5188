package com.pelratra.android.search.hotels.model

/** The kind of a stay's price: public, a private deal locked behind sign-in (PV), or unlocked. */
enum class HotelPriceType {
    PUBLIC,
    PV,
    PV_UNLOCKED,
}

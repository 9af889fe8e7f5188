package com.pelratra.android.trips.model

/**
 * Product of a saved-for-later trip item; the saved items requests take it by name.
 */
enum class TripProductType {
    FLIGHT,
    HOTEL,
    CAR,
}

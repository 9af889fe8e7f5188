package com.pelratra.android.trips.savetotrips

/**
 * What choosing a trip in the select-trip sheet does: save the result to it, move the result's
 * event there, make it the cart's active trip, or move the cart's items there.
 */
enum class SaveToTripsActionType {
    SAVE_TO_TRIPS_TRIP_SELECTED,
    SAVE_TO_TRIPS_MOVE_ITEM,
    CART_UPDATE_ACTIVE_TRIP,
    CART_MOVE_TRIPS,
}

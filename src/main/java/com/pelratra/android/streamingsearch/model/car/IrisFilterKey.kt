/*
 * Maps each car filter to the key string an Iris filter state uses. The pickup, dropoff and fees
 * constants carry an IRIS_ prefix that their key strings drop.
 */
package com.pelratra.android.streamingsearch.model.car

/** The car filters as an Iris filter state names them. */
enum class IrisFilterKey(val irisFilterKey: String) {
    BAG_COUNT("BAG_COUNT"),
    FEATURE("FEATURE"),
    CAR_SHARING("CAR_SHARING"),
    CAR_CLASS("CAR_CLASS"),
    IRIS_DROP_OFF_LOCATION("DROP_OFF_LOCATION"),
    ECO_FRIENDLY("ECO_FRIENDLY"),
    IRIS_CAR_FEES("CAR_FEES"),
    PASSENGER_COUNT("PASSENGER_COUNT"),
    IRIS_PICKUP_LOCATION("PICKUP_LOCATION"),
    POLICIES("POLICIES"),
    PRICE("PRICE"),
    AGENCY("AGENCY"),
    BOOKING_SITE("BOOKING_SITE"),
}

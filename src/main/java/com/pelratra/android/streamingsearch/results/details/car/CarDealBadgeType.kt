/*
 * Lists the badge kinds a car deal's price can be tagged with.
 */
package com.pelratra.android.streamingsearch.results.details.car

enum class CarDealBadgeType {
    MOBILE_RATE,
    CHEAPEST,
    DEFAULT
}

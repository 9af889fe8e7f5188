package com.pelratra.android.dateselector.cars

import java.io.Serializable

/**
 * What the car date selector opens with: the dates and times shown ([parameters]), whether the
 * accessible colours are used, and the prices to colour the days with when the pickup is known.
 */
data class CarDateSelectorOptions(
    val parameters: CarDateSelectorParameters,
    val isWcagFeatureEnabled: Boolean,
    val priceHeatMapparameters: CarPriceHeatMapParameters?,
) : Serializable

/** Pickup and dropoff days as epoch millis (UTC midnight) and times as seconds of the day. */
data class CarDateSelectorParameters(
    val startDateMillis: Long,
    val endDateMillis: Long,
    val startSec: Int,
    val endSec: Int,
    val formTypeKey: String,
) : Serializable

/** The car search whose daily prices the selector's days show. */
data class CarPriceHeatMapParameters(
    val pickupCityId: String,
    val dropoffCityId: String?,
    val carTypesParam: String?,
    val currencyCode: String,
    val locale: String,
) : Serializable

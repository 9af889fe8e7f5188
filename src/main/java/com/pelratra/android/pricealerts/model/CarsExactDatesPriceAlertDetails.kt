package com.pelratra.android.pricealerts.model

/**
 * The car search a CARS_EXACT_DATES alert watches: its pick-up and drop-off places (airport codes
 * or city ids) and dates (ISO dates).
 */
data class CarsExactDatesPriceAlertDetails(
    val pickupLocation: String? = null,
    val dropoffLocation: String? = null,
    val pickupDate: String? = null,
    val dropoffDate: String? = null,
) : java.io.Serializable

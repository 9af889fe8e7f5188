package com.pelratra.android.pricealerts.model

/**
 * The flight search a FLIGHTS_EXACT_DATES alert watches: its origin and destination (airport codes)
 * and dates (ISO dates; no return date one way).
 */
data class FlightsExactDatesPriceAlertDetails(
    val origin: String? = null,
    val destination: String? = null,
    val departureDate: String? = null,
    val returnDate: String? = null,
) : java.io.Serializable

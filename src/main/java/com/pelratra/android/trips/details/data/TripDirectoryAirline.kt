package com.pelratra.android.trips.details.data

/**
 * An airline of the trip, with the ways to contact it.
 */
data class TripDirectoryAirline(
    val airlineCode: String,
    val name: String,
    val phoneNumber: String?,
)

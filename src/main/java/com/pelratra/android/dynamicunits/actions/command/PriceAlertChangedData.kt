package com.pelratra.android.dynamicunits.actions.command

/**
 * A price alert saved from a unit, as the confirmation shows it: the place name for stays and
 * cars, the two airport codes for flights.
 */
data class PriceAlertChangedData(
    val vertical: PriceAlertVertical,
    val localizedDisplayName: String? = null,
    val originOrPickupAirportCode: String? = null,
    val destinationOrDropOffAirportCode: String? = null,
)

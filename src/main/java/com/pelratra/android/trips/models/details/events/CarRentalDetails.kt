package com.pelratra.android.trips.models.details.events

/**
 * A car rental event.
 */
class CarRentalDetails : EventDetails()

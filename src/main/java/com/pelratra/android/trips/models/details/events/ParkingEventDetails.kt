package com.pelratra.android.trips.models.details.events

/**
 * A parking event.
 */
class ParkingEventDetails : EventDetails()

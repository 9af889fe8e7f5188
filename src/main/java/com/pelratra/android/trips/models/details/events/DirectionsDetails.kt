package com.pelratra.android.trips.models.details.events

/**
 * A directions event.
 */
class DirectionsDetails : EventDetails()

package com.pelratra.android.trips.models.details.events

/**
 * A cruise event.
 */
class CruiseEventDetails : EventDetails()

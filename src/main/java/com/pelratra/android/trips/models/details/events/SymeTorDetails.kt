package com.pelratra.android.trips.models.details.events

/**
 * A transfer event.
 */
class SymeTorDetails : EventDetails()

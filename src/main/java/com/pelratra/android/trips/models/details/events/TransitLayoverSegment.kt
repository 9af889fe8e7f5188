package com.pelratra.android.trips.models.details.events

/**
 * A stop between two rides of a transit leg.
 */
class TransitLayoverSegment : TransitSegment(layover = true)

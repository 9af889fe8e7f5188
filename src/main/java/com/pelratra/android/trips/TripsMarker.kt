package com.pelratra.android.trips

/**
 * Marker type for the trips module.
 */
class TripsMarker

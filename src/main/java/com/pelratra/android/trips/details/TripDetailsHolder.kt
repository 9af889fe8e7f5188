package com.pelratra.android.trips.details

/**
 * Holds the trip whose details screen is open (TripsModule binds one single).
 */
interface TripDetailsHolder

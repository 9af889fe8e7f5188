package com.pelratra.android.newflighttracker

/**
 * Retrofit service for the flight tracker, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface FlightTrackerApi

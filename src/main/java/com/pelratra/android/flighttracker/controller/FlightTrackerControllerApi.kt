package com.pelratra.android.flighttracker.controller

/**
 * Retrofit service for the flight tracker controller, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface FlightTrackerControllerApi

package com.pelratra.android.newflighttracker

/** The flight tracker controller's name for the flight tracker service that NetworkModule2 makes. */
typealias FlightTrackerService = FlightTrackerApi

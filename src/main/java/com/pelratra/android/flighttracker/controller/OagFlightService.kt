package com.pelratra.android.flighttracker.controller

/** The flight tracker's name for the OAG schedules service that NetworkModule2 makes. */
typealias OagFlightService = FlightTrackerControllerApi

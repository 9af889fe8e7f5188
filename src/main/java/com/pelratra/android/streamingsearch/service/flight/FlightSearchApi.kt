package com.pelratra.android.streamingsearch.service.flight

/**
 * Retrofit service for flight search, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface FlightSearchApi

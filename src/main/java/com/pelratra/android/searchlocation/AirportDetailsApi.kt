package com.pelratra.android.searchlocation

/**
 * Retrofit service for airport details, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface AirportDetailsApi

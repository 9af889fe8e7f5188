package com.pelratra.android.searchlocation

/**
 * Retrofit service for location search, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface LocationSearchApi

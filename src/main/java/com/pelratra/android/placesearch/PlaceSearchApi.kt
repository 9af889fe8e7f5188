package com.pelratra.android.placesearch

/**
 * Retrofit service for place search, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface PlaceSearchApi

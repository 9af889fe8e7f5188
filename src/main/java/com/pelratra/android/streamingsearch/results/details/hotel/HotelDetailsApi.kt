package com.pelratra.android.streamingsearch.results.details.hotel

/**
 * Retrofit service for hotel details, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface HotelDetailsApi

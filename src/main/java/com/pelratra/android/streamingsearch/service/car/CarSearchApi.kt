package com.pelratra.android.streamingsearch.service.car

/**
 * Retrofit service for car search, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface CarSearchApi

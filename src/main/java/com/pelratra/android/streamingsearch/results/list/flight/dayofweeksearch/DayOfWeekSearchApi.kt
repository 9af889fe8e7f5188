package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

/**
 * Retrofit service for day-of-week flight search, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface DayOfWeekSearchApi

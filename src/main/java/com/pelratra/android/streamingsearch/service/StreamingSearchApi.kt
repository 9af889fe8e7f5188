package com.pelratra.android.streamingsearch.service

/**
 * Retrofit service for streaming search, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface StreamingSearchApi

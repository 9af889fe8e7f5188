package com.pelratra.android.streamingsearch.service.provider

/**
 * Retrofit service for search providers, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface SearchProviderApi

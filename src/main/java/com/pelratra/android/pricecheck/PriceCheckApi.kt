package com.pelratra.android.pricecheck

/**
 * Retrofit service for price checks, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface PriceCheckApi

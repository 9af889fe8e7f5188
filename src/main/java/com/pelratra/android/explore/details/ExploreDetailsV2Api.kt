package com.pelratra.android.explore.details

/**
 * Retrofit service for explore details (version 2), on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface ExploreDetailsV2Api

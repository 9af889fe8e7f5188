package com.pelratra.android.core.experiments

/**
 * Retrofit service for experiments, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface ExperimentsApi

package com.pelratra.android.opentable

/**
 * Retrofit service for OpenTable restaurants, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface OpenTableApi

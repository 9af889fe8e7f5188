package com.pelratra.android.core.vestigo.service

/**
 * Retrofit service for Vestigo tracking events, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface VestigoApi

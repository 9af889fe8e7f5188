package com.pelratra.android.maps.api

/**
 * Retrofit service for map places, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface MapsPlacesApi

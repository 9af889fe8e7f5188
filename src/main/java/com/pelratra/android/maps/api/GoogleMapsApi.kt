package com.pelratra.android.maps.api

/**
 * Retrofit service for Google Maps, on maps.googleapis.com.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface GoogleMapsApi

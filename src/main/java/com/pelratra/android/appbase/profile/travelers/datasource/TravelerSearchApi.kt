package com.pelratra.android.appbase.profile.travelers.datasource

/**
 * Retrofit service for searching travelers, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface TravelerSearchApi

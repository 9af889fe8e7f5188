package com.pelratra.android.appbase.profile.travelers.datasource

/**
 * Retrofit service for traveler profiles, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface TravelerProfileApi

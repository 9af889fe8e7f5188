package com.pelratra.android.account.trips

/**
 * Retrofit service for the account's trips, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface AccountTripsApi

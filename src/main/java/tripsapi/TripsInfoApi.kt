package tripsapi

/**
 * Retrofit service for trip information, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface TripsInfoApi

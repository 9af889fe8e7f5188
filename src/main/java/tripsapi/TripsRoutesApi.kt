package tripsapi

/**
 * Retrofit service for trip routes, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface TripsRoutesApi

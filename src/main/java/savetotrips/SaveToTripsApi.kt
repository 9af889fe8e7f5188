package savetotrips

/**
 * Retrofit service for saving results to trips, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface SaveToTripsApi

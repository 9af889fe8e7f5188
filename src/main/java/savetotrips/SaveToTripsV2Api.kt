package savetotrips

/**
 * Retrofit service for saving results to trips (version 2), on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface SaveToTripsV2Api

package tripsmeta

/**
 * Retrofit service for trip metadata, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface TripsMetaApi

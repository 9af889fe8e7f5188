package flights

/**
 * Retrofit service for flights, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface FlightsApi

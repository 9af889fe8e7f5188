package flights

/**
 * Retrofit service for flights (version 2), on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface FlightsV2Api

package dynamicunitsapi

/**
 * Retrofit service for the server-driven dynamic units, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface DynamicUnitsApi

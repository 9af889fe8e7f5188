package carrental

/**
 * Retrofit service for car rental locations, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface CarRentalLocationsApi

package carrental

/**
 * Retrofit service for car rentals, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface CarRentalApi

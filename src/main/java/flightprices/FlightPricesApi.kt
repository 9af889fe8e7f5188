package flightprices

/**
 * Retrofit service for flight prices, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface FlightPricesApi

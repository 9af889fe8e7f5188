package flighthistory

/**
 * Retrofit service for flight history, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface FlightHistoryApi

package weather

/**
 * Retrofit service for weather forecasts, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface WeatherApi

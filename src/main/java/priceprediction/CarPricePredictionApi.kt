package priceprediction

/**
 * Retrofit service for car price predictions, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface CarPricePredictionApi

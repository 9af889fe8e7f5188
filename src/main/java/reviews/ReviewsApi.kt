package reviews

/**
 * Retrofit service for reviews, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface ReviewsApi

package exploreapi

/**
 * Retrofit service for explore, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface ExploreApi

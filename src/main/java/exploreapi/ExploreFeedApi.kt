package exploreapi

/**
 * Retrofit service for the explore feed, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface ExploreFeedApi

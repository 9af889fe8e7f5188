package recentsearches

/**
 * Retrofit service for recent searches, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface RecentSearchesApi

package travelers

/**
 * Retrofit service for travelers (version 2), on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface TravelersV2Api

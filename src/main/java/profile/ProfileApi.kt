package profile

/**
 * Retrofit service for the user's profile, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface ProfileApi

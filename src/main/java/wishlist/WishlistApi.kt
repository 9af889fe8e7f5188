package wishlist

/**
 * Retrofit service for wishlists, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface WishlistApi

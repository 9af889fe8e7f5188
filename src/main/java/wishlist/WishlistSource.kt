package wishlist

/** The screen a wishlist action comes from. */
enum class WishlistSource {
    FRONT_DOOR,
}

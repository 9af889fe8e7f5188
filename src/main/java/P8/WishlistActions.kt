package P8

/**
 * The actions of the wishlist section of the trips list.
 */
interface WishlistActions

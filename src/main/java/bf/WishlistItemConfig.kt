package bf

import P8.WishlistActions

/**
 * What the wishlist items of the trips list share: the section's titles and actions.
 */
class WishlistItemConfig(
    val wishlistTitle: String,
    val exploreTitle: String,
    val wishlistActions: WishlistActions,
)

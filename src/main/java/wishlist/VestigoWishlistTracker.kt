package wishlist

import com.pelratra.android.core.util.Logger

/**
 * Tracks the wishlist's use. It writes each event to the device log.
 */
class VestigoWishlistTracker {
    fun trackWishlistViewClicked(source: WishlistSource) = Logger.info(TAG, "wishlist view clicked from $source")

    private companion object {
        const val TAG = "VestigoWishlistTracker"
    }
}

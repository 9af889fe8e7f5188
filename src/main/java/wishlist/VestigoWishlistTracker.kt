package wishlist

import com.pelratra.android.core.util.Logger

/**
 * Tracks the wishlist's use. Until the Vestigo layer is in the build it writes each event to the device log.
 */
class VestigoWishlistTracker {
    fun trackWishlistViewClicked(source: WishlistSource) = Logger.info(TAG, "wishlist view clicked from $source")

    private companion object {
        const val TAG = "VestigoWishlistTracker"
    }
}

package com.pelratra.android.trips.summaries.adapters.items

import P8.WishlistActions

/**
 * The title of the wishlist section, with the explore link when the wishlist has trips.
 */
class TripsWishlistHeaderItem(
    val title: String,
    val exploreTitle: String?,
    val wishlistActions: WishlistActions,
    val showDivider: Boolean,
) : TripAdapterItem

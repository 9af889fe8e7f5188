package com.pelratra.android.trips.summaries.adapters.items

import bf.WishlistItemConfig
import com.pelratra.android.trips.models.summaries.TripSummary

/**
 * A wishlist in the trips list; selecting it calls [onTripSelected] with its summary.
 */
class WishlistTripItem(
    val summary: TripSummary,
    val config: WishlistItemConfig,
    val onTripSelected: (TripSummary) -> Unit,
) : TripAdapterItem

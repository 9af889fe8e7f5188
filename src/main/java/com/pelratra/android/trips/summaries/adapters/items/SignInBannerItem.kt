package com.pelratra.android.trips.summaries.adapters.items

/**
 * The banner that asks a signed-out user to sign in to keep their wishlist.
 */
class SignInBannerItem(
    val text: String,
    val actionText: CharSequence,
    val listener: SignInBannerListener,
) : TripAdapterItem

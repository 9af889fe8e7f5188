package com.pelratra.android.trips.summaries.adapters.items

/**
 * Receives the tap on the sign-in banner.
 */
fun interface SignInBannerListener {
    fun onSignInBannerClicked()
}

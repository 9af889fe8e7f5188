package com.pelratra.android.details.flight.ui.hbo

import android.view.View

/**
 * The HBO ad banner of a flight's details: whether it and its message show, the provider and its
 * total price, and what its book button and ad disclaimer do.
 */
internal data class HboAdInfoUiState(
    val isVisible: Boolean,
    val isMessageVisible: Boolean,
    val message: CharSequence?,
    val providerName: String?,
    val price: String?,
    val onBookProviderClick: View.OnClickListener,
    val onAdDisclaimerClick: View.OnClickListener,
)

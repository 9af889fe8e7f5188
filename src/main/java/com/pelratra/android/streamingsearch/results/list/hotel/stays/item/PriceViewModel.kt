package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.view.View

/** The price area of a stay: the price shown, and what a tap on it (in the list's row [index]) does. */
interface PriceViewModel {
    val priceText: CharSequence?

    fun onPriceClicked(view: View, index: Int)
}

package com.pelratra.android.streamingsearch.results.details.flight

import com.pelratra.android.streamingsearch.model.flight.FlightProvider

/** A flight details screen that shows a provider's receipt when its price's info icon is tapped. */
interface ReceiptInfoListener {
    fun onReceiptInfoClick(provider: FlightProvider, isBookButton: Boolean, vestigoIndex: Int)
}

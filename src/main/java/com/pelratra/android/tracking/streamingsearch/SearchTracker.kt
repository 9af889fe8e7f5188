package com.pelratra.android.tracking.streamingsearch

import tracking.GaEventTracker

/** Analytics events of a result's details: a provider's receipt opened from its price. */
object SearchTracker : GaEventTracker("streaming-search") {

    @JvmStatic
    fun onReceiptInfoClick() = track("receipt-info")
}

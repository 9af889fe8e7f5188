package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

/** The star rating of a stay's row: one star sign per star, none when the stay has no rating. */
class StarsContainerViewModel(val stars: Int) {
    val starsText: CharSequence
        get() = "\u2605".repeat(stars.coerceAtLeast(0))
}

package com.pelratra.android.streamingsearch.results.list.hotel.stays

import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem

/** The list's name for a stay's narrow-content row: the same stay item. */
typealias NarrowContentItem = StayItem

package com.pelratra.android.streamingsearch.results.list.hotel.badge

/** A guests' review highlight of a stay (such as "Great location"). */
class TrustYouBadgeViewModel(val text: String)

package com.pelratra.android.trips.summaries.adapters.items

/**
 * One message from the trips server shown above the list, with an optional link.
 */
class TripsDisplayMessageItem(
    val header: String?,
    val text: String?,
    val linkText: String?,
    val linkUrl: String?,
) : TripAdapterItem

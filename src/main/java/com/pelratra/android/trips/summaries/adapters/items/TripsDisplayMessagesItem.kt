package com.pelratra.android.trips.summaries.adapters.items

import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage

/**
 * Several messages from the trips server shown together above the list.
 */
class TripsDisplayMessagesItem(val messages: List<TripsGeneralDisplayMessage>) : TripAdapterItem

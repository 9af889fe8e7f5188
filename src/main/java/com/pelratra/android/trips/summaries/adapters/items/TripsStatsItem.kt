package com.pelratra.android.trips.summaries.adapters.items

import com.pelratra.android.trips.model.TripStats

/**
 * The card with the user's travel stats.
 */
class TripsStatsItem(val listener: Listener, val travelStats: TripStats) : TripAdapterItem {

    /**
     * Receives the tap on the stats card.
     */
    fun interface Listener {
        fun onTripsStatsClicked()
    }
}

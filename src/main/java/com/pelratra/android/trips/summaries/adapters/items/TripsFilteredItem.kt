package com.pelratra.android.trips.summaries.adapters.items

/**
 * Shown in place of the list when no trip matches the search.
 */
class TripsFilteredItem : TripAdapterItem

package com.pelratra.android.trips.summaries.adapters.items

/**
 * One row of the trips list.
 */
interface TripAdapterItem

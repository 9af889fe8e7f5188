package com.pelratra.android.trips.summaries.adapters.items

/**
 * A section title in the trips list.
 */
class TripSimpleHeaderItem(val title: String, val showDivider: Boolean) : TripAdapterItem

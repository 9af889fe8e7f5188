package com.pelratra.android.trips.summaries.activities.tripsummaries

/**
 * The trips list's filter menu item: its title and whether it is shown.
 */
data class FilterMenuItem(val title: String, val visible: Boolean)

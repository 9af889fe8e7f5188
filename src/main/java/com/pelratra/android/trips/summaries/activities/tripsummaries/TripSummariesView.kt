package com.pelratra.android.trips.summaries.activities.tripsummaries

/**
 * The trips summaries screen as its presenter sees it.
 */
interface TripSummariesView

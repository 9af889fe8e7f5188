package com.pelratra.android.trips.summaries.activities.tripsummaries

/**
 * Presents the trips summaries on a [TripSummariesView].
 */
interface TripSummariesPresenter

package com.pelratra.android.trips.summaries.activities.tripsummaries

/**
 * What the trips summaries host screen is opened with.
 */
class TripSummariesRevampHostArgs

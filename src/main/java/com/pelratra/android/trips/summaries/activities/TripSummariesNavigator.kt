package com.pelratra.android.trips.summaries.activities

/**
 * Navigation from the trips summaries screen.
 */
class TripSummariesNavigator

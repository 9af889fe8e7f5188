package com.pelratra.android.trips.summaries.activities

import summarystate.SummariesStateHolder

/**
 * The trips summaries state shared by the trips screens.
 */
class TripSummariesState : SummariesStateHolder

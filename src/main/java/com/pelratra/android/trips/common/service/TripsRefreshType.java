package com.pelratra.android.trips.common.service;

/**
 * Which trips refresh a TripsRefreshBroadcasts result is about.
 */
public enum TripsRefreshType {
    TRIP_SUMMARIES,
    TRIP_SUMMARIES_DETAILS,
    TRIP_DETAILS,
    TRIP_DETAILS_FROM_SILENT_NOTIFICATION
}

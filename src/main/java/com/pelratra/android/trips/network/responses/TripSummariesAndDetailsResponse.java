package com.pelratra.android.trips.network.responses;

import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.summaries.TripSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * The trips server's answer to an edit of a trip: all trip summaries, upcoming and past, and the
 * edited trip's details.
 */
public class TripSummariesAndDetailsResponse extends TripsResponse {
    private List<TripSummary> upcomingSummaries;
    private List<TripSummary> pastSummaries;
    private TripDetails trip;

    public TripSummariesAndDetailsResponse() {
    }

    public TripSummariesAndDetailsResponse(List<TripSummary> upcomingSummaries, List<TripSummary> pastSummaries, TripDetails trip) {
        super(true);
        this.upcomingSummaries = upcomingSummaries;
        this.pastSummaries = pastSummaries;
        this.trip = trip;
    }

    public List<TripSummary> getUpcomingSummaries() {
        return upcomingSummaries;
    }

    public List<TripSummary> getPastSummaries() {
        return pastSummaries;
    }

    /** The edited trip, or null when the answer carries no trip. */
    public TripDetails getTrip() {
        return trip;
    }

    /** Upcoming then past summaries. */
    public List<TripSummary> getAllTripsSummaries() {
        final List<TripSummary> all = new ArrayList<>();
        if (upcomingSummaries != null) {
            all.addAll(upcomingSummaries);
        }
        if (pastSummaries != null) {
            all.addAll(pastSummaries);
        }
        return all;
    }

    /** The edited trip as a details response, or null when the answer carries no trip. */
    public TripDetailsResponse getTripDetailsResponse() {
        return trip != null ? new TripDetailsResponse(trip) : null;
    }
}

package com.pelratra.android.trips.models.details;

import com.pelratra.android.trips.models.base.TripsResponse;

/**
 * The trips server's answer for one trip, also used to hand a stored trip around. A response
 * built from a trip counts as successful; the no-argument one is the empty response.
 */
public class TripDetailsResponse extends TripsResponse {
    private TripDetails trip;

    public TripDetailsResponse() {
    }

    public TripDetailsResponse(TripDetails trip) {
        super(true);
        this.trip = trip;
    }

    public TripDetails getTrip() {
        return trip;
    }
}

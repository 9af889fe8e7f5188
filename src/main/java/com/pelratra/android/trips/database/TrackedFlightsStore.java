package com.pelratra.android.trips.database;

import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import io.reactivex.rxjava3.core.w_2;

import java.util.List;

/**
 * Storage for flight tracker responses, both linked to trips and tracked by hand. Most methods
 * return w_2; deleteAll, updateFlights, getAllTrackedFlights and cacheHasExpired run
 * synchronously.
 */
public interface TrackedFlightsStore {

    w_2<FlightTrackerResponse> saveFlight(FlightTrackerResponse flightTrackerResponse);

    w_2<List<FlightTrackerResponse>> saveFlights(List<FlightTrackerResponse> flightTrackerResponses);

    w_2<Boolean> deleteFlight(FlightTrackerResponse flightTrackerResponse);

    w_2<FlightTrackerResponse> getFlight(String encodedString);

    w_2<List<FlightTrackerResponse>> getTripsTrackedFlights();

    w_2<List<FlightTrackerResponse>> getTripTrackedFlights(String tripId);

    w_2<List<FlightTrackerResponse>> getManuallyTrackedFlights();

    w_2<Integer> getTrackedFlightsCount();

    w_2<Boolean> deleteTripTrackedFlights(String tripId);

    w_2<Boolean> deleteTripsTrackedFlights();

    void deleteAll();

    void updateFlights(List<FlightTrackerResponse> flightTrackerResponses);

    List<FlightTrackerResponse> getAllTrackedFlights();

    boolean cacheHasExpired(TransitTravelSegment transitTravelSegment);
}

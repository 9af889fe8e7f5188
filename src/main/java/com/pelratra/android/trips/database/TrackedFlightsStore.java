/*
 * Declares the contract for flight tracker storage. Single flights are looked up by their encoded
 * string; lists are fetched either for one trip id or across all trip-linked or manually tracked
 * flights. cacheHasExpired takes a travel segment rather than a stored response, so callers can
 * ask about staleness before loading anything.
 */
package com.pelratra.android.trips.database;

import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Storage for flight tracker responses, both linked to trips and tracked by hand. Most methods
 * return Observable; deleteAll, updateFlights, getAllTrackedFlights and cacheHasExpired run
 * synchronously.
 */
public interface TrackedFlightsStore {

    Observable<FlightTrackerResponse> saveFlight(FlightTrackerResponse flightTrackerResponse);

    Observable<List<FlightTrackerResponse>> saveFlights(List<FlightTrackerResponse> flightTrackerResponses);

    Observable<Boolean> deleteFlight(FlightTrackerResponse flightTrackerResponse);

    Observable<FlightTrackerResponse> getFlight(String encodedString);

    Observable<List<FlightTrackerResponse>> getTripsTrackedFlights();

    Observable<List<FlightTrackerResponse>> getTripTrackedFlights(String tripId);

    Observable<List<FlightTrackerResponse>> getManuallyTrackedFlights();

    Observable<Integer> getTrackedFlightsCount();

    Observable<Boolean> deleteTripTrackedFlights(String tripId);

    Observable<Boolean> deleteTripsTrackedFlights();

    void deleteAll();

    /**
     * Unlike saveFlights, returns nothing, so the caller's thread does the write.
     */
    void updateFlights(List<FlightTrackerResponse> flightTrackerResponses);

    List<FlightTrackerResponse> getAllTrackedFlights();

    boolean cacheHasExpired(TransitTravelSegment transitTravelSegment);
}

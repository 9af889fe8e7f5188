/*
 * Declares the reactive operations over tracked flights: OAG schedule lookup, reading, saving,
 * refreshing and deleting trackers, and updating the trackers tied to trips. Results come as
 * RxJava types: Single where one answer is expected, Completable where only success or failure is
 * reported, and Observable for the rest.
 */
package com.pelratra.android.flighttracker.controller;

import com.pelratra.android.trips.model.responses.OagLookupResponse;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.summaries.adapters.items.TripAdapterItem;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import tracking.RequestSource;

/**
 * The user's tracked flights: those tracked by hand and those of their trips, stored on the
 * device and refreshed from the flight status servers.
 */
public interface FlightTrackerController {

    /**
     * A Single, so the caller gets exactly one Boolean or an error.
     */
    Single<Boolean> deregisterFlightTrackerForNotification(String trackerId);

    Observable<OagLookupResponse> getOAGFlights(String airlineCode, String flightNumber, long departureDate);

    /**
     * A Completable signals only completion or an error, never a value.
     */
    Completable cleanupTripTrackedFlights(TripDetails trip);

    Single<Boolean> containsManuallyTrackedFlight(String flightTrackerId);

    /** The trips list items of the flights tracked by hand. */
    Observable<List<TripAdapterItem>> createTripsFlightsTrackersAdapterItems();

    /**
     * Answers with Boolean emissions rather than failing silently, so callers must check the
     * emitted value as well as errors.
     */
    Observable<Boolean> deleteFlight(FlightTrackerResponse flightTracker);

    Observable<Boolean> deleteTripTrackedFlights(String tripId);

    /** Stops tracking the flights of all trips; emits whether it succeeded. */
    Observable<Boolean> deleteTripsTrackedFlights();

    Observable<String> findManuallyTrackedFlightWithDepartureWithinADay();

    Observable<FlightTrackerResponse> getFlight(String id);

    Observable<Integer> getTrackedFlightsCount();

    Observable<List<FlightTrackerResponse>> getTripTrackedFlightsFromLocalDatabase(String tripId);

    Observable<FlightTrackerResponse> refreshFlightStatus(FlightTrackerResponse flight, RequestSource requestSource);

    Observable<FlightTrackerResponse> saveFlight(FlightTrackerResponse flightTracker);

    Observable<FlightTrackerResponse> updateFlight(FlightTrackerResponse flight, RequestSource requestSource);

    Observable<List<FlightTrackerResponse>> updateManuallyTrackedFlights(boolean skipCache, RequestSource requestSource);

    Observable<List<FlightTrackerResponse>> updateTripTrackedFlights(TripDetails trip, boolean skipCache, RequestSource requestSource);

    /**
     * Takes all trips at once and answers with a single map from String keys to lists of trackers,
     * delivered in one emission or an error.
     */
    Single<Map<String, List<FlightTrackerResponse>>> updateTripsTrackedFlights(List<TripDetails> trips);

    /**
     * Takes the move response together with oldTripId, and reports only whether the work
     * completed.
     */
    Completable updateTripsTrackedFlightsAfterEventWasMoved(TripEventMoveResponse response, String oldTripId);
}

package com.pelratra.android.trips.database.room.daos;

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Storage for tracked flights. Some are tied to trips and some are tracked manually.
 */
public interface FlightTrackerDao {

    List<FlightTrackerResponse> getAllTrackedFlights();

    List<FlightTrackerResponse> getTripTrackedFlights(String tripId);

    List<FlightTrackerResponse> getManuallyTrackedFlights();

    List<FlightTrackerResponse> getTripsTrackedFlights();

    /**
     * Only the count is returned as a Single. The other reads return their results directly.
     */
    Single<Integer> getTrackedFlightsCount();

    void saveFlight(FlightTrackerResponse flightTrackerList);

    void updateFlight(FlightTrackerResponse flightTrackerList);

    void deleteFlight(FlightTrackerResponse flightTrackerList);

    void deleteAll();

    /**
     * Clears the tracked flights of one trip. deleteTripsTrackedFlights clears those of all trips.
     */
    void deleteTripTrackedFlights(String tripId);

    void deleteTripsTrackedFlights();

    FlightTrackerResponse getFlight(String id);
}

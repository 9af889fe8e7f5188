/*
 * Persists tracked flights in flightTrackerResponses, where a NULL tripId marks a manually tracked
 * flight and a non-null tripId ties it to a trip; the queries and deletes split along that rule.
 */
package com.pelratra.android.trips.database.room.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface FlightTrackerDao {

    @Query("SELECT * FROM flightTrackerResponses")
    List<FlightTrackerResponse> getAllTrackedFlights();

    @Query("SELECT * FROM flightTrackerResponses WHERE tripId = :tripId")
    List<FlightTrackerResponse> getTripTrackedFlights(String tripId);

    @Query("SELECT * FROM flightTrackerResponses WHERE tripId IS NULL")
    List<FlightTrackerResponse> getManuallyTrackedFlights();

    @Query("SELECT * FROM flightTrackerResponses WHERE tripId IS NOT NULL")
    List<FlightTrackerResponse> getTripsTrackedFlights();

    /**
     * Single defers the count until subscription and emits it once.
     */
    @Query("SELECT COUNT(*) FROM flightTrackerResponses")
    Single<Integer> getTrackedFlightsCount();

    @Insert
    void saveFlight(FlightTrackerResponse flightTrackerList);

    @Update
    void updateFlight(FlightTrackerResponse flightTrackerList);

    @Delete
    void deleteFlight(FlightTrackerResponse flightTrackerList);

    @Query("DELETE FROM flightTrackerResponses")
    void deleteAll();

    @Query("DELETE FROM flightTrackerResponses WHERE tripId = :tripId")
    void deleteTripTrackedFlights(String tripId);

    /**
     * Manually tracked rows, those with a NULL tripId, are kept.
     */
    @Query("DELETE FROM flightTrackerResponses WHERE tripId IS NOT NULL")
    void deleteTripsTrackedFlights();

    /**
     * Looks up by encodedString; returns null when no flight matches.
     */
    @Query("SELECT * FROM flightTrackerResponses WHERE encodedString = :id")
    FlightTrackerResponse getFlight(String id);
}

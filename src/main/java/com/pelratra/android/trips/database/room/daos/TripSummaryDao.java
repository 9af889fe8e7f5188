package com.pelratra.android.trips.database.room.daos;

import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface TripSummaryDao {

    List<TripSummary> getUpcomingTrips();

    List<TripSummary> getAllTrips();

    void saveTrips(List<TripSummary> tripSummary);

    void saveTrip(TripSummary trip);

    void saveGeneralDisplayMessages(List<TripsGeneralDisplayMessage> displayMessages);

    void deleteAllTrips();

    void deleteAllGeneralDisplayMessages();

    /**
     * Replaces the whole cache. Both tables are emptied before saving, so trips missing from
     * tripSummary are dropped. This default runs the four calls without a transaction of its own.
     */
    default void updateAllTrips(
            List<TripSummary> tripSummary,
            List<TripsGeneralDisplayMessage> displayMessages) {
        deleteAllTrips();
        deleteAllGeneralDisplayMessages();
        saveTrips(tripSummary);
        // A null displayMessages leaves the message table empty; it does not keep the old
        // messages.
        if (displayMessages != null) {
            saveGeneralDisplayMessages(displayMessages);
        }
    }

    List<TripsGeneralDisplayMessage> getDisplayMessages();

    List<TripSummary> getWishlistTrips();

    List<TripSummary> getPastTrips();

    void deleteTrip(String uid);

    Single<Integer> getTripsCount();
}

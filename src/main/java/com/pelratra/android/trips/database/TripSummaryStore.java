/*
 * Declares storage for trip summaries and the general display messages shown with them. Reads of
 * the trip lists are Singles, the count is an Observable, and writes run synchronously.
 * refreshAllTrips takes the new summaries and an optional message list in one call.
 */
package com.pelratra.android.trips.database;

import androidx.annotation.Nullable;

import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface TripSummaryStore {

    Single<List<TripSummary>> getAllTrips();

    Single<List<TripSummary>> getUpcomingTrips();

    Single<List<TripSummary>> getPastTrips();

    Single<List<TripSummary>> getWishlistTrips();

    void saveTrips(List<TripSummary> tripSummary);

    void saveTrip(TripSummary trip);

    void deleteAll();

    void deleteTrip(String tripId);

    /**
     * The message list may be null.
     */
    void refreshAllTrips(List<TripSummary> tripSummaries, @Nullable List<TripsGeneralDisplayMessage> tripsGeneralDisplayMessages);

    Observable<Integer> getTripsCount();

    List<TripsGeneralDisplayMessage> getDisplayMessages();

    void saveTripsDisplayMessages(List<TripsGeneralDisplayMessage> tripsTask);
}

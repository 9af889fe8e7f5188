/*
 * Keeps trip summaries and the general display messages shown with them; reads split trips into
 * upcoming, past and wishlist by two flag columns, and updateAllTrips swaps the contents of both
 * tables for a new set.
 */
package com.pelratra.android.trips.database.room.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface TripSummaryDao {

    /**
     * Wishlist trips are left out even when upcoming; getWishlistTrips returns them whatever their
     * upcoming flag.
     */
    @Query("SELECT * FROM trips_summaries_table WHERE upcoming = 1 AND wishlist = 0 ORDER BY startTimestamp")
    List<TripSummary> getUpcomingTrips();

    @Query("SELECT * FROM trips_summaries_table ORDER BY startTimestamp")
    List<TripSummary> getAllTrips();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveTrips(List<TripSummary> tripSummary);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveTrip(TripSummary trip);

    @Insert
    void saveGeneralDisplayMessages(List<TripsGeneralDisplayMessage> displayMessages);

    @Query("DELETE FROM trips_summaries_table")
    void deleteAllTrips();

    @Query("DELETE FROM trips_general_display_messages_table")
    void deleteAllGeneralDisplayMessages();

    /**
     * Deletes come first, so both tables end up holding only the passed rows; a null
     * displayMessages leaves the message table empty.
     */
    default void updateAllTrips(
            List<TripSummary> tripSummary,
            List<TripsGeneralDisplayMessage> displayMessages) {
        deleteAllTrips();
        deleteAllGeneralDisplayMessages();
        saveTrips(tripSummary);
        if (displayMessages != null) {
            saveGeneralDisplayMessages(displayMessages);
        }
    }

    @Query("SELECT * FROM trips_general_display_messages_table")
    List<TripsGeneralDisplayMessage> getDisplayMessages();

    @Query("SELECT * FROM trips_summaries_table WHERE wishlist = 1 ORDER BY startTimestamp")
    List<TripSummary> getWishlistTrips();

    /**
     * Newest past trip first, the reverse of the other lists.
     */
    @Query("SELECT * FROM trips_summaries_table WHERE upcoming = 0 AND wishlist = 0 ORDER BY startTimestamp DESC")
    List<TripSummary> getPastTrips();

    @Query("DELETE FROM trips_summaries_table WHERE encodedTripId = :uid")
    void deleteTrip(String uid);

    /**
     * Counts every summary, wishlist included, emitted once on subscription.
     */
    @Query("SELECT COUNT(*) FROM trips_summaries_table")
    Single<Integer> getTripsCount();
}

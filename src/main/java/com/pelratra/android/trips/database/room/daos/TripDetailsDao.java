/*
 * Reads and writes trip details and their child rows (days, shares, notes, display messages and
 * event details), each of which carries a tripDetailsId tying it to one trip, plus event fragments
 * keyed by tripDayId. All saves replace conflicting rows, so re-saving a fetched list replaces
 * matching entries.
 */
package com.pelratra.android.trips.database.room.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.summaries.TripDisplayMessage;

import io.reactivex.rxjava3.core.Flowable;

import entities.EventDetailsEntity;
import entities.TripNoteEntity;

import java.util.List;

@Dao
public interface TripDetailsDao {

    @Query("SELECT * FROM trips_details_table WHERE encodedTripId = :id")
    TripDetails getTripDetails(String id);

    /**
     * Emits a list, empty when the trip is missing, and emits again after each change to
     * trips_details_table.
     */
    @Query("SELECT * FROM trips_details_table WHERE encodedTripId = :id")
    Flowable<List<TripDetails>> getTripDetailsFlowable(String id);

    /**
     * Ascending by startTimestamp, so the soonest upcoming trip comes first.
     */
    @Query("SELECT * FROM trips_details_table WHERE upcoming = 1 ORDER BY startTimestamp")
    List<TripDetails> getUpcomingTrips();

    @Query("SELECT * FROM trips_events_details_table")
    List<EventDetailsEntity> getAllTripsEventsDetails();

    /**
     * Event rows come back ordered by their id column.
     */
    @Query("SELECT * FROM trips_events_details_table WHERE tripDetailsId = :tripId ORDER BY id")
    List<EventDetailsEntity> getEventsDetails(String tripId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveEventsDetails(List<EventDetailsEntity> tripEventDetails);

    @Query("SELECT * FROM trips_events_details_table WHERE tripEventId = :eventId")
    EventDetailsEntity getTripsEventsDetailsById(String eventId);

    /**
     * Room expands the list into one placeholder per id; an empty list matches nothing.
     */
    @Query("SELECT * FROM trips_events_details_table WHERE tripEventId IN (:eventId)")
    List<EventDetailsEntity> getTripsEventsDetailsListById(List<String> eventId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveTripDetails(TripDetails tripDetails);

    /**
     * Deletes only the details row; the child tables are not named in this statement.
     */
    @Query("DELETE FROM trips_details_table WHERE encodedTripId = :uid")
    void deleteTripDetails(String uid);

    @Query("DELETE FROM trips_details_table")
    void deleteAllTrips();

    /**
     * Days are ordered by dateTimestamp ascending, the first day first.
     */
    @Query("SELECT * FROM trips_days_table WHERE tripDetailsId = :uid ORDER BY dateTimestamp")
    List<TripDay> getTripDays(String uid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveTripsDays(List<TripDay> tripDay);

    @Query("SELECT * FROM trips_shares_table WHERE tripDetailsId = :uid")
    List<TripShare> getTripsShares(String uid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveTripsShares(List<TripShare> tripShares);

    @Query("SELECT * FROM trips_notes_table WHERE tripDetailsId = :uid")
    List<TripNoteEntity> getTripNotes(String uid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveTripNotes(List<TripNoteEntity> tripNotes);

    /**
     * Removes a single note by its own id, not by trip.
     */
    @Query("DELETE FROM trips_notes_table WHERE id = :noteId")
    void deleteTripNote(String noteId);

    @Query("SELECT * FROM trips_details_display_messages_table WHERE tripDetailsId = :tripId")
    List<TripDisplayMessage> getDisplayMessages(String tripId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveDisplayMessages(List<TripDisplayMessage> displayMessages);

    /**
     * The tripId argument is compared with the tripDayId column.
     */
    @Query("SELECT * FROM trips_events_fragments_table WHERE tripDayId = :tripId")
    List<EventFragment> getEventsFragments(String tripId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveEventsFragments(List<EventFragment> eventFragments);
}

package com.pelratra.android.trips.database.room.daos;

import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.summaries.TripDisplayMessage;

import io.reactivex.rxjava3.core.Flowable;

import tripdetails.TripEventDetails;
import tripdetails.TripNote;

import java.util.List;

/**
 * Storage for trip details and the per-trip data read with them: events, days, shares, notes,
 * display messages and event fragments.
 */
public interface TripDetailsDao {

    TripDetails getTripDetails(String id);

    /**
     * RxJava cannot emit null, so the list form lets a missing trip appear as an empty list.
     */
    Flowable<List<TripDetails>> getTripDetailsFlowable(String id);

    List<TripDetails> getUpcomingTrips();

    List<TripEventDetails> getAllTripsEventsDetails();

    List<TripEventDetails> getEventsDetails(String tripId);

    void saveEventsDetails(List<TripEventDetails> tripEventDetails);

    TripEventDetails getTripsEventsDetailsById(String eventId);

    /**
     * Batch form of getTripsEventsDetailsById. It returns details for the ids in the list.
     */
    List<TripEventDetails> getTripsEventsDetailsListById(List<String> eventId);

    void saveTripDetails(TripDetails tripDetails);

    /**
     * Deletes by the trip's uid. The separate save methods for days, shares and notes take their
     * own lists.
     */
    void deleteTripDetails(String uid);

    void deleteAllTrips();

    List<TripDay> getTripDays(String uid);

    void saveTripsDays(List<TripDay> tripDay);

    List<TripShare> getTripsShares(String uid);

    void saveTripsShares(List<TripShare> tripShares);

    List<TripNote> getTripNotes(String uid);

    void saveTripNotes(List<TripNote> tripNotes);

    /**
     * Notes are removed one at a time by note id. The other note calls are keyed by the trip's
     * uid.
     */
    void deleteTripNote(String noteId);

    List<TripDisplayMessage> getDisplayMessages(String tripId);

    void saveDisplayMessages(List<TripDisplayMessage> displayMessages);

    List<EventFragment> getEventsFragments(String tripId);

    void saveEventsFragments(List<EventFragment> eventFragments);
}

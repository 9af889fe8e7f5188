/*
 * Declares storage for full trip details and the data hung off them: event details, stay-to-event
 * links, boarding passes and trip notes. Most calls are synchronous and return plain values or
 * OptionalResult; only the upcoming-trips list (Single) and a single trip's details (Flowable) are
 * reactive. It extends TripIdLookup, so any implementation can also map a search result id to a
 * trip id.
 */
package com.pelratra.android.trips.database;

import boardingpass.BoardingPass;

import androidx.annotation.NonNull;

import com.pelratra.android.core.OptionalResult;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.TripIdLookup;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface TripDetailsStore extends TripIdLookup {

    void deleteAll();

    TripDetailsResponse getTrip(String tripId);

    /**
     * Redeclared from TripIdLookup; the return type is a raw OptionalResult.
     */
    @Override
    OptionalResult findTripIdBySearchResultId(String searchResultId);

    boolean isTripCached(String tripId);

    void saveTrip(TripDetailsResponse tripDetailsResponse);

    void deleteTrip(String tripId);

    EventDetails findTripEventDetailsByEventId(String eventId);

    List<EventDetails> findTripEventDetailsListByEventId(@NonNull List<String> eventIds);

    List<String> findTripEventIdsByStayId(@NonNull String stayId);

    OptionalResult<BoardingPass> getBoardingPass(String boardingPassId);

    /**
     * Finds a pass by the triple of trip, segment and passenger, as opposed to getBoardingPass,
     * which uses the pass's own id.
     */
    OptionalResult<BoardingPass> getBoardingPassForSegment(String tripId, String segmentId, String passengerId);

    void saveBoardingPass(@NonNull BoardingPass boardingPass);

    Single<List<TripDetails>> getAllUpcomingTripsSingle();

    List<TripNote> getNotes(String tripId);

    void saveTripNote(TripNote tripNote, String tripId);

    void deleteTripNote(String noteId);

    /**
     * A Flowable can emit more than once, unlike the one-shot getTrip above.
     */
    Flowable<TripDetailsResponse> getTripDetailsFlowable(@NonNull String tripId);
}

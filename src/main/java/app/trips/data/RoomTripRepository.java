/*
 * Persists trips and boarding passes in a Room database through three DAOs that all come from one
 * database instance, and rebuilds complete objects when reading. A trip read loads the base row
 * and then attaches its children: event details parsed from stored JSON, notes, days with their
 * fragments, shares and display messages. A boarding pass read loads its segments and attaches
 * each segment's trip data and flight status. Saving a trip deletes the old row and writes the new
 * object graph inside one transaction, stamping each child with the trip id. Saving a boarding
 * pass also runs in a transaction and either inserts or updates, depending on whether a pass is
 * already stored under the same encoded id.
 */
package app.trips.data;

import boardingpass.BoardingPass;
import boardingpass.BoardingPassSegment;
import boardingpass.BoardingPassTripData;

import tripsgson.TripsGsonHolder;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.core.OptionalResult;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.trips.database.TripDetailsStore;
import com.pelratra.android.trips.database.room.TripsRoomDatabase;
import com.pelratra.android.trips.database.room.daos.BoardingPassDao;
import com.pelratra.android.trips.database.room.daos.FlightTrackerDao;
import com.pelratra.android.trips.database.room.daos.TripDetailsDao;
import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.summaries.TripDisplayMessage;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import entities.EventDetailsEntity;
import entities.TripNoteEntity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public class RoomTripRepository implements TripDetailsStore {

    private final TripDetailsDao tripDetailsDao;
    /**
     * Kept alongside the DAOs because the save methods need runInTransaction on the database
     * itself.
     */
    private final TripsRoomDatabase roomDatabase;
    private final FlightTrackerDao flightTrackerRoomDao;
    private final BoardingPassDao boardingPassRoomDao;

    /**
     * All DAOs are taken from the instance returned by getInstance, so a transaction opened on
     * roomDatabase covers writes made through any of them.
     */
    public RoomTripRepository(Context context) {
        roomDatabase = TripsRoomDatabase.getInstance(context);
        tripDetailsDao = roomDatabase.tripDetailsRoomDao();
        flightTrackerRoomDao = roomDatabase.flightTrackerDao();
        boardingPassRoomDao = roomDatabase.boardingPassRoomDao();
    }

    /**
     * Mutates each segment in place with two DAO lookups per segment, so callers see trip data and
     * flight status on the same list objects they passed in.
     */
    private void addTripsDataAndFlightsTrackers(List<BoardingPassSegment> boardingPassSegments) {
        for (BoardingPassSegment boardingPassSegment : boardingPassSegments) {
            getTripDataForBoardingPassSegment(boardingPassSegment);
            getFlightTrackerForBoardingPassSegment(boardingPassSegment);
        }
    }

    /**
     * Fills the given object in place and returns that same instance, which lets
     * getAllUpcomingTripsSingle use it as a map function while getTrip ignores the return value.
     * Fragments are looked up by day id, which saveTrip generates before storing days, so days
     * written by other means would find no fragments.
     */
    private TripDetails fillTripDetails(TripDetails tripDetails) {
        String tripDetailsId = tripDetails.getEncodedTripId();
        List<EventDetailsEntity> eventDetailsEntities = tripDetailsDao.getEventsDetails(tripDetailsId);
        // Starts from a fresh list so the add below has a list to append to, and calling fill
        // again replaces earlier event details instead of appending duplicates.
        tripDetails.setEventDetails(new ArrayList<>());
        for (EventDetailsEntity eventDetailsEntity : eventDetailsEntities) {
            EventDetails eventDetails = TripsGsonHolder.TRIPS_GSON.fromJson(eventDetailsEntity.getEventDetailsJson(), EventDetails.class);
            tripDetails.getEventDetails().add(eventDetails);
        }
        tripDetails.setTripNotes(getNotes(tripDetailsId));
        tripDetails.setDays(tripDetailsDao.getTripDays(tripDetailsId));

        // The days query result is null-checked before iterating; when it is null, the trip keeps
        // null days and no fragment lookups run.
        if (tripDetails.getDays() != null) {
            for (TripDay tripDay : tripDetails.getDays()) {
                tripDay.setFragments(tripDetailsDao.getEventsFragments(tripDay.getId()));
            }
        }

        tripDetails.setTripShares(tripDetailsDao.getTripsShares(tripDetailsId));
        tripDetails.setDisplayMessages(tripDetailsDao.getDisplayMessages(tripDetailsId));

        return tripDetails;
    }

    /**
     * Joins timestamp, city and trip id with hyphens. For example, timestamp 1700000000, city
     * "Lisbon" and trip "abc" give "1700000000-Lisbon-abc". Two days in one trip with the same
     * timestamp and city get the same id.
     */
    private String generateTripDayId(TripDay day, String tripDetailsId) {
        return day.getDateTimestamp() + "-" + day.getCityName() + "-" + tripDetailsId;
    }

    /**
     * Segments are enriched only when the list has entries. The list is returned as the DAO gave
     * it, so an empty result stays empty.
     */
    private List<BoardingPassSegment> getBoardingPassSegments(String tripId) {
        List<BoardingPassSegment> boardingPassSegments = boardingPassRoomDao.getBoardingPassSegments(tripId);
        if (!CollectionUtils.isEmpty(boardingPassSegments)) {
            addTripsDataAndFlightsTrackers(boardingPassSegments);
        }
        return boardingPassSegments;
    }

    /**
     * When no segment matches the type and segment id, falls back to every segment of the trip, so
     * the caller gets the whole pass instead of no segments.
     */
    private List<BoardingPassSegment> getBoardingPassSegmentsForSegment(String tripId, String typeId, String tripSegmentId) {
        List<BoardingPassSegment> toReturn = boardingPassRoomDao.getBoardingPassSegmentsForSegment(tripId, typeId, tripSegmentId);
        if (!CollectionUtils.isEmpty(toReturn)) {
            addTripsDataAndFlightsTrackers(toReturn);
        } else {
            toReturn = boardingPassRoomDao.getBoardingPassSegments(tripId);
            if (!CollectionUtils.isEmpty(toReturn)) {
                addTripsDataAndFlightsTrackers(toReturn);
            }
        }
        return toReturn;
    }

    private void getFlightTrackerForBoardingPassSegment(BoardingPassSegment boardingPassSegment) {
        // Without a flight status id, no lookup is made and the segment's flight status is left as
        // it was.
        if (!TextUtils.isEmpty(boardingPassSegment.getFlightStatusId())) {
            boardingPassSegment.setFlightStatus(flightTrackerRoomDao.getFlight(boardingPassSegment.getFlightStatusId()));
        }
    }

    private void getTripDataForBoardingPassSegment(BoardingPassSegment boardingPassSegment) {
        // Assigned without a check, so whatever the DAO returns for this segment id replaces any
        // trip data the segment already held.
        BoardingPassTripData tripData = boardingPassRoomDao.getBoardingPassTripDataFor(boardingPassSegment.getId());
        boardingPassSegment.setTripData(tripData);
    }

    /**
     * The pass row is written before its segments. Segments are linked by the trip id, not by any
     * id returned from this insert.
     */
    private void saveBoardingPass(final BoardingPass boardingPass, String tripId) {
        boardingPassRoomDao.saveBoardingPass(boardingPass);
        if (!CollectionUtils.isEmpty(boardingPass.getSegments())) {
            saveBoardingPassesSegment(boardingPass.getSegments(), tripId);
        }
    }

    private void saveBoardingPassesSegment(List<BoardingPassSegment> boardingPassSegments, String tripId) {
        for (BoardingPassSegment boardingPassSegment : boardingPassSegments) {
            // The segment's boarding pass id is set to the pass's encoded id.
            // getBoardingPassSegments later queries by that same value.
            boardingPassSegment.setBoardingPassId(tripId);
            // The row id returned by the insert becomes the foreign key for this segment's trip
            // data.
            long savedSegmentId = boardingPassRoomDao.saveBoardingPassSegment(boardingPassSegment);
            saveBoardingPassSegmentTripData(boardingPassSegment.getTripData(), savedSegmentId);
        }
    }

    private void saveBoardingPassSegmentTripData(BoardingPassTripData savedTripData, long savedSegmentId) {
        // Null trip data writes nothing, so a segment can be stored without trip data.
        if (savedTripData != null) {
            savedTripData.setBoardingPassSegmentId(savedSegmentId);
            boardingPassRoomDao.saveBoardingPassTripData(savedTripData);
        }
    }

    /**
     * existentBoardingPassData is the stored pass as read by getBoardingPass, with its stored
     * segments. If the incoming pass has no segments, stored segments are left untouched rather
     * than removed. If nothing was stored, every incoming segment is inserted.
     */
    private void updateBoardingPass(final BoardingPass boardingPass, String tripId, final BoardingPass existentBoardingPassData) {
        boardingPassRoomDao.updateBoardingPass(boardingPass);

        if (!CollectionUtils.isEmpty(boardingPass.getSegments())) {
            if (!CollectionUtils.isEmpty(existentBoardingPassData.getSegments())) {
                List<BoardingPassSegment> segments = existentBoardingPassData.getSegments();
                updateBoardingPassesSegment(boardingPass.getSegments(), tripId, segments);
            } else {
                saveBoardingPassesSegment(boardingPass.getSegments(), tripId);
            }
        }
    }

    /**
     * Matches each incoming segment to a stored one through indexOf, which relies on
     * BoardingPassSegment.equals. A match updates the row and reconciles trip data against the
     * stored segment's id; no match inserts a new row. Stored segments with no incoming match are
     * never deleted here.
     */
    private void updateBoardingPassesSegment(List<BoardingPassSegment> updedSegments, String tripId, List<BoardingPassSegment> segmentsInDB) {
        for (BoardingPassSegment boardingPassSegment : updedSegments) {
            boardingPassSegment.setBoardingPassId(tripId);
            // boardingPassId is set on the line above, before this equality lookup and before
            // either write.
            final int existentDataIndex = segmentsInDB.indexOf(boardingPassSegment);
            if (existentDataIndex >= 0) {
                BoardingPassSegment existentSegmentData = segmentsInDB.get(existentDataIndex);
                boardingPassRoomDao.updateBoardingPassSegment(boardingPassSegment);
                updateBoardingPassSegmentTripData(boardingPassSegment.getTripData(), existentSegmentData.getId());
            } else {
                long savedSegmentId = boardingPassRoomDao.saveBoardingPassSegment(boardingPassSegment);
                saveBoardingPassSegmentTripData(boardingPassSegment.getTripData(), savedSegmentId);
            }
        }
    }

    /**
     * Handles four cases: stored and new trip data leads to an update; stored data with no new
     * data leads to a delete of the stored row; new data with none stored leads to an insert; and
     * with neither, nothing happens.
     */
    private void updateBoardingPassSegmentTripData(BoardingPassTripData updateTripData, long segmentId) {
        boolean isDBEmpty = false;
        BoardingPassTripData tripDataINDB = boardingPassRoomDao.getBoardingPassTripDataFor(segmentId);
        if (tripDataINDB == null) {
            isDBEmpty = true;
        }
        if (!isDBEmpty) {
            if (updateTripData != null) {
                updateTripData.setBoardingPassSegmentId(segmentId);
                boardingPassRoomDao.updateBoardingPassTripData(updateTripData);
            } else {
                boardingPassRoomDao.deleteTripData(tripDataINDB);
            }
        } else {
            if (updateTripData != null) {
                updateTripData.setBoardingPassSegmentId(segmentId);
                boardingPassRoomDao.saveBoardingPassTripData(updateTripData);
            }
        }
    }

    @Override
    public void deleteAll() {
        // Makes two separate DAO calls without runInTransaction, unlike the save methods.
        tripDetailsDao.deleteAllTrips();
        boardingPassRoomDao.deleteAllBoardingPasses();
    }

    @Override
    public void deleteTrip(String tripId) {
        // Goes through tripDetailsDao only; boarding pass rows for this trip are not touched by
        // this method.
        tripDetailsDao.deleteTripDetails(tripId);
    }

    @Override
    public void deleteTripNote(String tripNoteId) {
        tripDetailsDao.deleteTripNote(tripNoteId);
    }

    @Override
    public EventDetails findTripEventDetailsByEventId(String tripDetailsId) {
        // Returns null when no event row exists for the id, instead of trying to parse.
        EventDetailsEntity event = tripDetailsDao.getTripsEventsDetailsById(tripDetailsId);
        return event != null ? TripsGsonHolder.TRIPS_GSON.fromJson(event.getEventDetailsJson(), EventDetails.class) : null;
    }

    @Override
    public List<EventDetails> findTripEventDetailsListByEventId(List<String> tripDetailsIds) {
        // Parses one EventDetails per returned entity, in the order the DAO returns them.
        List<EventDetailsEntity> eventDetailsEntities = tripDetailsDao.getTripsEventsDetailsListById(tripDetailsIds);

        List<EventDetails> eventDetails = new ArrayList<>();
        for (EventDetailsEntity block : eventDetailsEntities) {
            eventDetails.add(TripsGsonHolder.TRIPS_GSON.fromJson(block.getEventDetailsJson(), EventDetails.class));
        }
        return eventDetails;
    }

    @Override
    public List<String> findTripEventIdsByStayId(String stayId) {
        List<String> ids = new ArrayList<>();
        List<EventDetailsEntity> eventsDetails = tripDetailsDao.getAllTripsEventsDetails();
        for (EventDetailsEntity block : eventsDetails) {
            // Deserialize JSON
            EventDetails eventDetails = TripsGsonHolder.TRIPS_GSON.fromJson(block.getEventDetailsJson(), EventDetails.class);
            // The instanceof check comes first so the cast only runs for hotel events.
            if (eventDetails instanceof HotelDetails && stayId.equals(((HotelDetails) eventDetails).getHid())) {
                ids.add(block.getTripEventId());
            }
        }
        return ids;
    }

    @Override
    public OptionalResult<String> findTripIdBySearchResultId(String searchResultId) {
        String tripId = null;
        List<EventDetailsEntity> eventsDetails = tripDetailsDao.getAllTripsEventsDetails();
        for (EventDetailsEntity block : eventsDetails) {
            // Deserialize JSON
            EventDetails eventDetails = TripsGsonHolder.TRIPS_GSON.fromJson(block.getEventDetailsJson(), EventDetails.class);
            if (searchResultId.equals(eventDetails.getResultId())) {
                tripId = block.getTripDetailsId();
                break;
            }
        }
        return new OptionalResult<>(tripId);
    }

    @Override
    public Single<List<TripDetails>> getAllUpcomingTripsSingle() {
        return Single.fromCallable(tripDetailsDao::getUpcomingTrips)
                .flatMapObservable(Observable::fromIterable)
                .map(this::fillTripDetails)
                .toList();
    }

    @Override
    public OptionalResult<BoardingPass> getBoardingPass(String tripId) {
        List<BoardingPassSegment> segments = getBoardingPassSegments(tripId);
        BoardingPass toReturn = boardingPassRoomDao.getBoardingPass(tripId);
        if (toReturn != null) {
            toReturn.setSegments(segments);
            return new OptionalResult<>(toReturn);
        } else {
            return OptionalResult.empty();
        }
    }

    @Override
    public OptionalResult<BoardingPass> getBoardingPassForSegment(String tripId, String typeId, String tripSegmentId) {
        List<BoardingPassSegment> segments = getBoardingPassSegmentsForSegment(tripId, typeId, tripSegmentId);
        BoardingPass toReturn = boardingPassRoomDao.getBoardingPass(tripId);
        if (toReturn != null) {
            toReturn.setSegments(segments);
            return new OptionalResult<>(toReturn);
        } else {
            return OptionalResult.empty();
        }
    }

    @Override
    public List<TripNote> getNotes(String tripDetailsId) {
        List<TripNoteEntity> entities = tripDetailsDao.getTripNotes(tripDetailsId);
        final List<TripNote> tripNotes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(entities)) {
            for (TripNoteEntity entity : entities) {
                tripNotes.add(TripsGsonHolder.TRIPS_GSON.fromJson(entity.getNoteJson(), TripNote.class));
            }
        }
        return tripNotes;
    }

    @Override
    public TripDetailsResponse getTrip(String tripDetailsId) {
        TripDetails data = tripDetailsDao.getTripDetails(tripDetailsId);
        if (data != null) {
            fillTripDetails(data);
        }
        return data != null ? new TripDetailsResponse(data) : null;
    }

    @Override
    public Flowable<TripDetailsResponse> getTripDetailsFlowable(String tripId) {
        // Emits again whenever the DAO flowable emits. Only the first row is used. An empty result
        // yields a response wrapping null data, unlike getTrip, which returns null.
        return tripDetailsDao.getTripDetailsFlowable(tripId)
                .map(trips -> {
                    TripDetails data = null;
                    if (!CollectionUtils.isEmpty(trips)) {
                        data = trips.get(0);
                        fillTripDetails(data);
                    }
                    return new TripDetailsResponse(data);
                });
    }

    @Override
    public boolean isTripCached(String tripDetailsId) {
        // Loads the whole trip row only to test whether it exists; no child data is read.
        return tripDetailsDao.getTripDetails(tripDetailsId) != null;
    }

    @Override
    public void saveBoardingPass(BoardingPass boardingPass) {
        // The existing pass is read inside the same transaction as the write, so the choice
        // between update and insert and the writes that follow run as one unit.
        roomDatabase.runInTransaction(() -> {
            String tripId = boardingPass.getEncodedId();
            // The stored pass comes with its stored segments, which updateBoardingPass uses to
            // tell new segments from existing ones.
            OptionalResult<BoardingPass> boardingPassOptionalResult = getBoardingPass(tripId);
            if (!boardingPassOptionalResult.isEmpty()) {
                updateBoardingPass(boardingPass, tripId, boardingPassOptionalResult.get());
            } else {
                saveBoardingPass(boardingPass, tripId);
            }
        });
    }

    @Override
    public void saveTrip(final TripDetailsResponse tripDetailsResponse) {
        // A failed response is reported with its error message and code and then dropped; the
        // database is left unchanged.
        if (!tripDetailsResponse.isSuccess()) {
            ErrorReporter.errorWithExtras(Logger.INSTANCE, null, "error while saving trip details object into database", null, errorExtrasBuilder -> {
                errorExtrasBuilder.addExtra("errorMessage", tripDetailsResponse.getErrorMessage());
                errorExtrasBuilder.addExtra("errorCode", tripDetailsResponse.getErrorCode());
                return Unit.INSTANCE;
            });
            return;
        }

        // Save in a transaction to ensure everything is saved as a unit
        roomDatabase.runInTransaction(() -> {
            TripDetails tripDetails = tripDetailsResponse.getTrip();
            String tripDetailsId = tripDetails.getEncodedTripId();
            // Delete previous trip details object and save the new details as a whole
            tripDetailsDao.deleteTripDetails(tripDetailsId);

            // Event details blocks are serialized to JSON separately

            tripDetailsDao.saveTripDetails(tripDetails);
            if (tripDetails.getEventDetails() != null) {
                List<EventDetailsEntity> eventDetailsEntities = new ArrayList<>();
                for (EventDetails eventDetails : tripDetails.getEventDetails()) {
                    // Each event is serialized with TRIPS_GSON_SER, while reads parse with
                    // TRIPS_GSON.
                    String eventDetailsJson = TripsGsonHolder.TRIPS_GSON_SER.toJson(eventDetails, EventDetails.class);
                    // The trip event id is turned into a string by concatenation with the empty
                    // string.
                    eventDetailsEntities.add(new EventDetailsEntity(tripDetailsId, eventDetailsJson, "" + eventDetails.getTripEventId(), 0));
                }
                tripDetailsDao.saveEventsDetails(eventDetailsEntities);
            }

            if (tripDetails.getTripNotes() != null) {
                List<TripNoteEntity> tripNoteEntities = new ArrayList<>();
                for (TripNote tripNote : tripDetails.getTripNotes()) {
                    tripNoteEntities.add(TripNoteEntity.from(tripNote, tripDetailsId));
                }
                tripDetailsDao.saveTripNotes(tripNoteEntities);
            }

            if (tripDetails.getDays() != null) {
                for (TripDay day : tripDetails.getDays()) {
                    // Day ids must be set before the days are saved and before the fragment loop
                    // below, which copies day.getId() into each fragment. fillTripDetails later
                    // loads fragments by this same id.
                    day.setId(generateTripDayId(day, tripDetailsId));
                    day.setTripDetailsId(tripDetailsId);
                }
                tripDetailsDao.saveTripsDays(tripDetails.getDays());

                for (TripDay day : tripDetails.getDays()) {
                    if (day.getFragments() != null) {
                        for (EventFragment fragment : day.getFragments()) {
                            fragment.setTripDayId(day.getId());
                        }
                        // Fragments are saved one day at a time, after every day row has been
                        // written.
                        tripDetailsDao.saveEventsFragments(day.getFragments());
                    }
                }
            }

            if (tripDetails.getTripShares() != null) {
                // The copies returned by copyWithTripDetailsId are what get saved; the list held
                // by tripDetails is not replaced.
                List<TripShare> newTripShares = CollectionsKt.map(tripDetails.getTripShares(), tripShare -> TripShare.copyWithTripDetailsId(tripShare, tripDetailsId));
                tripDetailsDao.saveTripsShares(newTripShares);
            }

            if (tripDetails.getDisplayMessages() != null) {
                for (TripDisplayMessage displayMessage : tripDetails.getDisplayMessages()) {
                    // Display messages are mutated in place with the trip id before saving, unlike
                    // shares.
                    displayMessage.setTripDetailsId(tripDetailsId);
                }
                tripDetailsDao.saveDisplayMessages(tripDetails.getDisplayMessages());
            }
        });
    }

    @Override
    public void saveTripNote(TripNote tripNote, String tripId) {
        // A null note is ignored. A non-null note is saved alone, outside any transaction, without
        // touching the trip's other notes.
        if (tripNote != null) {
            List<TripNoteEntity> entities = new ArrayList<>();
            entities.add(TripNoteEntity.from(tripNote, tripId));
            tripDetailsDao.saveTripNotes(entities);
        }
    }
}

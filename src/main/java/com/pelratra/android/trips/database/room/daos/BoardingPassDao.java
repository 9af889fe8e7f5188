package com.pelratra.android.trips.database.room.daos;

import boardingpass.BoardingPass;
import boardingpass.BoardingPassSegment;
import boardingpass.BoardingPassTripData;

import java.util.List;

/**
 * Storage for boarding passes, their flight segments and per-trip data. Save and update are
 * separate calls, so callers choose between them.
 */
public interface BoardingPassDao {

    BoardingPass getBoardingPass(String boardingPassId);

    List<BoardingPassSegment> getBoardingPassSegments(String boardingPassId);

    /**
     * Finds segments by trip, airline code and flight number instead of by boarding pass id.
     * Several may match.
     */
    List<BoardingPassSegment> getBoardingPassSegmentsForSegment(String tripId, String airlineCode, String flightNumber);

    BoardingPassTripData getBoardingPassTripDataFor(long tripId);

    void saveBoardingPass(BoardingPass boardingPass);

    /**
     * This is the only save here that returns a value.
     */
    long saveBoardingPassSegment(BoardingPassSegment boardingPassSegment);

    void saveBoardingPassTripData(BoardingPassTripData boardingPassTripData);

    void updateBoardingPass(BoardingPass boardingPass);

    void updateBoardingPassSegment(BoardingPassSegment boardingPassSegment);

    void updateBoardingPassTripData(BoardingPassTripData boardingPassTripData);

    void deleteTripData(BoardingPassTripData boardingPassTripData);

    void deleteAllBoardingPasses();
}

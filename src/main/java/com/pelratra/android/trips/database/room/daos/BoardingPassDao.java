/*
 * Declares Room queries over three linked tables: boarding passes keyed by encodedId, segments
 * that carry a boardingPassId, and trip data that carries a boardingPassSegmentId. Every insert
 * here replaces a conflicting row instead of failing, and saveBoardingPassSegment returns the row
 * id of the row it wrote.
 */
package com.pelratra.android.trips.database.room.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import boardingpass.BoardingPass;
import boardingpass.BoardingPassSegment;
import boardingpass.BoardingPassTripData;

import java.util.List;

@Dao
public interface BoardingPassDao {

    @Query("SELECT * FROM boarding_pass WHERE encodedId = :boardingPassId")
    BoardingPass getBoardingPass(String boardingPassId);

    @Query("SELECT * FROM boarding_pass_segment WHERE boardingPassId = :boardingPassId")
    List<BoardingPassSegment> getBoardingPassSegments(String boardingPassId);

    /**
     * The tripId argument is compared with the boardingPassId column, so this returns the segments
     * of one pass that match both airline code and flight number.
     */
    @Query("SELECT * FROM boarding_pass_segment WHERE boardingPassId = :tripId AND airlineCode = :airlineCode AND flightNumber = :flightNumber")
    List<BoardingPassSegment> getBoardingPassSegmentsForSegment(String tripId, String airlineCode, String flightNumber);

    /**
     * Takes a long that is matched against boardingPassSegmentId; returns null when no row
     * matches.
     */
    @Query("SELECT * FROM boarding_pass_trip_data WHERE boardingPassSegmentId = :tripId")
    BoardingPassTripData getBoardingPassTripDataFor(long tripId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveBoardingPass(BoardingPass boardingPass);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveBoardingPassSegment(BoardingPassSegment boardingPassSegment);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveBoardingPassTripData(BoardingPassTripData boardingPassTripData);

    @Update
    void updateBoardingPass(BoardingPass boardingPass);

    @Update
    void updateBoardingPassSegment(BoardingPassSegment boardingPassSegment);

    @Update
    void updateBoardingPassTripData(BoardingPassTripData boardingPassTripData);

    @Delete
    void deleteTripData(BoardingPassTripData boardingPassTripData);

    /**
     * Only the boarding_pass table is named in this statement; segment and trip-data rows are not
     * touched by it.
     */
    @Query("DELETE FROM boarding_pass")
    void deleteAllBoardingPasses();
}

package com.pelratra.android.search.flight.data.model.ptc

/** Traveler counts by passenger type (PTC) of a flight search. */
abstract class AbstractPTCParams {
    abstract val adultsCount: Int
    abstract val studentsCount: Int
    abstract val seniorsCount: Int
    abstract val youthsCount: Int
    abstract val childrenCount: Int
    abstract val seatInfantsCount: Int
    abstract val lapInfantsCount: Int
}

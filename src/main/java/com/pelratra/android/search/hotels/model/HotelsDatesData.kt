package com.pelratra.android.search.hotels.model

import java.time.LocalDate

/**
 * A stay's check-in and check-out days, either of which may be missing.
 */
data class HotelsDatesData(val checkIn: LocalDate?, val checkOut: LocalDate?) {

    /**
     * The dates made usable: a check-in before today moves to today, and a check-out not after the
     * check-in moves to the night after it.
     */
    fun ensureConsistentState(): HotelsDatesData {
        val today = LocalDate.now()
        val checkIn = checkIn?.takeUnless { it.isBefore(today) } ?: today
        val checkOut = checkOut?.takeIf { it.isAfter(checkIn) } ?: checkIn.plusDays(1)
        return HotelsDatesData(checkIn, checkOut)
    }
}

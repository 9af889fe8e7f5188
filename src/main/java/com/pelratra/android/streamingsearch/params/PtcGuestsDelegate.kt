package com.pelratra.android.streamingsearch.params

import com.pelratra.android.search.hotels.model.HotelsPTCData

/**
 * The rooms and guests a guests picker is editing, kept within HotelsPTCData's rules: a count that
 * would break them stays as it is. Children are numbered from 1; a new child's age is not chosen
 * (null) until set.
 */
class PtcGuestsDelegate(roomsCount: Int, adultsCount: Int, childrenCount: Int, childAges: List<String?>) {

    constructor(ptcData: HotelsPTCData) : this(ptcData.roomCount, ptcData.adultCount, ptcData.childCount, ptcData.childAges)

    var roomsCount = roomsCount
        private set
    var adultsCount = adultsCount
        private set
    private val ages = MutableList(childrenCount) { childAges.getOrNull(it) }

    val childAges: List<String?>
        get() = ages

    val childrenCount: Int
        get() = ages.size

    val ptcData: HotelsPTCData
        get() = HotelsPTCData(roomsCount, adultsCount, ages.toList())

    fun incrementRooms() {
        if (roomsCount < HotelsPTCData.MAX_ROOMS) roomsCount++
    }

    fun decrementRooms() {
        if (roomsCount > 1) roomsCount--
    }

    fun incrementAdults() {
        if (adultsCount + childrenCount < HotelsPTCData.MAX_GUESTS) adultsCount++
    }

    /** One adult fewer; children beyond what the adults left may bring go, the last first. */
    fun decrementAdults() {
        if (adultsCount > 1) adultsCount--
        while (ages.size > HotelsPTCData.maxChildren(adultsCount)) ages.removeAt(ages.lastIndex)
    }

    fun incrementChildren() {
        if (childrenCount < HotelsPTCData.maxChildren(adultsCount)) ages.add(null)
    }

    fun decrementChildren() {
        if (ages.isNotEmpty()) ages.removeAt(ages.lastIndex)
    }

    fun setChildAge(childNumber: Int, childAge: String) {
        ages[childNumber - 1] = childAge
    }
}

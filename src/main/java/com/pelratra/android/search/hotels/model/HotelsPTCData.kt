package com.pelratra.android.search.hotels.model

import server.ServerMonitor

/**
 * Rooms and guests of a stays search as the guests picker holds them: each child is given by age
 * (null while not chosen), so the ages count the children. Rules: 1 to [MAX_ROOMS] rooms, at
 * least one adult, at most [MAX_GUESTS] guests and [MAX_CHILDREN_PER_ADULT] children per adult.
 */
class HotelsPTCData(
    roomCount: Int = 1,
    adultCount: Int = 2,
    childAges: List<String?> = DEFAULT_CHILD_AGES,
) {
    var roomCount = roomCount
        private set
    var adultCount = adultCount
        private set
    var childAges = childAges
        private set

    val childCount: Int
        get() = childAges.size

    /** No more guests may be added. */
    val isTopLimitReached: Boolean
        get() = adultCount + childCount >= MAX_GUESTS

    /** Brings counts that break the rules back within them, dropping the last children first. */
    fun ensureConsistentState() {
        roomCount = roomCount.coerceIn(1, MAX_ROOMS)
        adultCount = adultCount.coerceIn(1, MAX_GUESTS)
        childAges = childAges.take(maxChildren(adultCount))
    }

    companion object {
        private const val DEFAULT_MAX_GUESTS_PER_ROOM = 6
        const val MAX_ROOMS = 9
        const val MAX_GUESTS = 16
        const val MAX_CHILDREN_PER_ADULT = 3

        /** No child's age is known before one is picked. */
        @JvmField
        val DEFAULT_CHILD_AGES: List<String?> = emptyList()

        /** The most children [adultCount] adults may bring. */
        fun maxChildren(adultCount: Int) = minOf(MAX_GUESTS - adultCount, adultCount * MAX_CHILDREN_PER_ADULT)

        /** The most guests one room may hold: the server's "Hotels_Max_Guests_Per_Room", else 6. */
        @JvmStatic
        fun getMaxGuestsPerRoom(serverMonitor: ServerMonitor): Int =
            (serverMonitor.serverConfig().features["Hotels_Max_Guests_Per_Room"] as? Number)?.toInt()
                ?: DEFAULT_MAX_GUESTS_PER_ROOM
    }
}

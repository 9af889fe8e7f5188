package com.pelratra.android.search.hotels.model

import server.ServerMonitor

/**
 * Rules on a stays search's rooms and guests.
 */
class HotelsPTCData {

    companion object {
        private const val DEFAULT_MAX_GUESTS_PER_ROOM = 6

        /** The most guests one room may hold: the server's "Hotels_Max_Guests_Per_Room", else 6. */
        @JvmStatic
        fun getMaxGuestsPerRoom(serverMonitor: ServerMonitor): Int =
            (serverMonitor.serverConfig().features["Hotels_Max_Guests_Per_Room"] as? Number)?.toInt()
                ?: DEFAULT_MAX_GUESTS_PER_ROOM
    }
}

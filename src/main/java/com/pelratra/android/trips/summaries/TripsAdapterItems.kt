/*
 * Static factories for two fixed rows of the trips list; each call returns a new item that holds
 * no data, and @JvmStatic lets Java callers call them on the class itself.
 */
package com.pelratra.android.trips.summaries

import android.content.Context
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxItem
import com.pelratra.android.trips.summaries.adapters.items.TripAdapterItem
import com.pelratra.android.trips.summaries.adapters.items.TripsFilteredItem

/**
 * Builds the trips list's fixed items.
 */
object TripsAdapterItems {

    @JvmStatic
    fun createTripsFilteredItem(): TripAdapterItem = TripsFilteredItem()

    @JvmStatic
    fun createTripsConnectYourInboxItem(context: Context): ConnectYourInboxItem = ConnectYourInboxItem()
}

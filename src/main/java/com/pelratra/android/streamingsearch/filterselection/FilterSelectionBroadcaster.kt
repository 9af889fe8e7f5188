package com.pelratra.android.streamingsearch.filterselection

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState

/** Tells the app's receivers that the filters of a flight search changed. */
class FilterSelectionBroadcaster(private val context: Context) {

    fun broadcastFilterUpdate(searchState: FlightSearchState?) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_BROADCAST_FILTER_SELECTIONS).putExtra(EXTRA_SEARCH_STATE, searchState))
    }

    companion object {
        const val ACTION_BROADCAST_FILTER_SELECTIONS = "FilterSelectionBroadcaster.ACTION_BROADCAST_FILTER_SELECTIONS"
        const val EXTRA_SEARCH_STATE = "FilterSelectionBroadcaster.EXTRA_SEARCH_STATE"
    }
}

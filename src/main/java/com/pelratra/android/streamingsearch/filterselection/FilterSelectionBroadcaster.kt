/*
 * Sends a flight search's id, filters and request to receivers inside the app through
 * LocalBroadcastManager, under the action and extra keys below, which receivers must use to read
 * them.
 */
package com.pelratra.android.streamingsearch.filterselection

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState

/** Tells the app's receivers that the filters of a flight search changed: its id, its filters and its request. */
class FilterSelectionBroadcaster(private val context: Context) {

    fun broadcastFilterUpdate(searchState: FlightSearchState?) {
        // A null state still sends the broadcast, with all three extras null.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent(ACTION_BROADCAST_FILTER_SELECTIONS)
                .putExtra(INTENT_KEY_SEARCH_ID, searchState?.searchId)
                .putExtra(INTENT_KEY_FILTER_DATA, searchState?.filterData)
                .putExtra(INTENT_KEY_REQUEST, searchState?.request)
        )
    }

    /**
     * Receivers match on this action and read the extras by these exact strings.
     */
    companion object {
        const val ACTION_BROADCAST_FILTER_SELECTIONS = "FilterSelectionBroadcaster.ACTION_BROADCAST_FILTER_SELECTIONS"
        const val INTENT_KEY_SEARCH_ID = "FilterSelectionBroadcaster.INTENT_KEY_SEARCH_ID"
        const val INTENT_KEY_FILTER_DATA = "FilterSelectionBroadcaster.INTENT_KEY_FILTER_DATA"
        const val INTENT_KEY_REQUEST = "FilterSelectionBroadcaster.INTENT_KEY_REQUEST"
    }
}

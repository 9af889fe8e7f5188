package com.pelratra.android.streamingsearch.service.flight

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelratra.android.streamingsearch.service.BroadcastType

/**
 * Tells the results screens that the search service was asked to act on a search it doesn't hold
 * (it was restarted, or never started): the broadcast carries no search state, only the type and
 * the service's UI state, so that the screen starts its search again.
 */
class InvalidStateHandler(private val localBroadcastManager: LocalBroadcastManager) {

    fun broadcast(action: String, broadcastType: BroadcastType, uiState: FlightSearchUiState) {
        val intent = Intent(action).putExtra(EXTRA_UI_STATE, uiState.name)
        broadcastType.addToIntent(intent)
        localBroadcastManager.sendBroadcast(intent)
    }

    companion object {
        const val EXTRA_UI_STATE = "InvalidStateHandler.EXTRA_UI_STATE"
    }
}

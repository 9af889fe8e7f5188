/*
 * Builds the initial front door state from the vertical whose storage key matches the saved search
 * tab, or the source's default vertical when no enabled vertical matches, together with the stored
 * welcome-message flag.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import frontdoorstorage.FrontDoorStorage
import frontdoorstorage.InitialFdState

class FrontDoorStateProvider(
    private val context: Context,
    private val verticalsProvider: FrontDoorVerticalSource,
    private val frontDoorStorage: FrontDoorStorage,
) {
    fun provide(): InitialFdState {
        val searchTab = StreamingSearchParams.getSearchTab(context)
        val currentVertical =
            verticalsProvider.orderedEnabledVerticals.find { it.storageKey == searchTab }
                ?: verticalsProvider.defaultVertical
        return InitialFdState(
            currentVertical = currentVertical,
            welcomeMessageWasShown = frontDoorStorage.welcomeMessageWasShown,
        )
    }
}

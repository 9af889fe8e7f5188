package com.pelratra.android.trips.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The card that asks the user to reconnect an expired inbox connection.
 */
class TripsRefreshEmailConnectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Receives the card's actions.
     */
    fun interface Listener {
        /** The card's tap: reconnect the inbox. */
        fun onRefreshEmailConnectionClicked()
    }
}

package tracking

import com.pelratra.android.core.util.Logger

/**
 * Tracks the use of the front door's recent searches. It writes each event to the device log.
 */
class RecentSearchesTracker {
    fun onRecentFlightSearchClicked() = Logger.info(TAG, "recent flight search clicked")

    fun onRecentHotelSearchClicked() = Logger.info(TAG, "recent hotel search clicked")

    fun onRecentCarSearchClicked() = Logger.info(TAG, "recent car search clicked")

    fun onRecentFlightSearchInteractionDivergence(vertical: String) = Logger.info(TAG, "recent flight search clicked on $vertical")

    fun onRecentHotelSearchInteractionDivergence(vertical: String) = Logger.info(TAG, "recent hotel search clicked on $vertical")

    fun onRecentCarSearchInteractionDivergence(vertical: String) = Logger.info(TAG, "recent car search clicked on $vertical")

    private companion object {
        const val TAG = "RecentSearchesTracker"
    }
}

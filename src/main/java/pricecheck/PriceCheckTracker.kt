package pricecheck

import com.pelratra.android.core.util.Logger

/**
 * Tracks the price check tool. It writes each event to the device log.
 */
class PriceCheckTracker {
    fun trackPriceCheckFromFrontDoorClicked(vertical: String) = Logger.info(TAG, "price check clicked on the front door ($vertical)")

    fun trackPriceCheckPollingComplete() = Logger.info(TAG, "price check polling complete")

    private companion object {
        const val TAG = "PriceCheckTracker"
    }
}

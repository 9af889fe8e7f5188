/*
 * Turns each search callback from SearchTracker into one named AnalyticsEvent sent through the
 * Firebase tracker. There is one fixed name per vertical.
 */
package app.analytics.events

import events.AnalyticsEvent
import com.pelratra.android.core.analytics.FirebaseAnalyticsTracker

class SearchEventTracker(private val tracker: FirebaseAnalyticsTracker) : SearchTracker {
    companion object {
        private const val EVENT_NAME_FLIGHT_SEARCH = "FlightSearch"
        private const val EVENT_NAME_HOTEL_SEARCH = "HotelSearch"
        private const val EVENT_NAME_CAR_SEARCH = "CarSearch"
    }

    /**
     * Sets only the name on the event, so the search parameters are not part of what is tracked.
     */
    private fun trackEvent(eventName: String) {
        tracker.trackEvent(
            AnalyticsEvent(
                name = eventName
            )
        )
    }

    override fun flightSearch() = trackEvent(eventName = EVENT_NAME_FLIGHT_SEARCH)

    override fun hotelSearch() = trackEvent(eventName = EVENT_NAME_HOTEL_SEARCH)

    override fun carSearch() = trackEvent(eventName = EVENT_NAME_CAR_SEARCH)
}

/*
 * Turns each filter callback from FilterTracker into one named AnalyticsEvent sent through the
 * Firebase tracker. Each vertical has its own fixed event name.
 */
package app.analytics.events

import events.AnalyticsEvent
import com.pelratra.android.core.analytics.FirebaseAnalyticsTracker

class FilterEventTracker(private val tracker: FirebaseAnalyticsTracker) :
    FilterTracker {
    companion object {
        private const val EVENT_NAME_FLIGHT_FILTERED = "FlightFiltered"
        private const val EVENT_NAME_HOTEL_FILTERED = "HotelFiltered"
        private const val EVENT_NAME_CAR_FILTERED = "CarFiltered"
    }

    /**
     * Sets only the name on the AnalyticsEvent, so no details about which filter was used go with
     * the event.
     */
    private fun trackEvent(eventName: String) {
        tracker.trackEvent(
            AnalyticsEvent(
                name = eventName
            )
        )
    }

    override fun flightFilters() = trackEvent(eventName = EVENT_NAME_FLIGHT_FILTERED)

    override fun hotelFilters() = trackEvent(eventName = EVENT_NAME_HOTEL_FILTERED)

    override fun carFilters() = trackEvent(eventName = EVENT_NAME_CAR_FILTERED)
}

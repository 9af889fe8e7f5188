/*
 * Turns each redirect callback from RedirectTracker into one named AnalyticsEvent sent through the
 * Firebase tracker. There is one fixed name per vertical.
 */
package app.analytics.events

import events.AnalyticsEvent
import com.pelratra.android.core.analytics.FirebaseAnalyticsTracker

class RedirectEventTracker(private val tracker: FirebaseAnalyticsTracker) : RedirectTracker {
    companion object {
        private const val EVENT_NAME_FLIGHT_REDIRECT = "FlightRedirect"
        private const val EVENT_NAME_HOTEL_REDIRECT = "HotelRedirect"
        private const val EVENT_NAME_CAR_REDIRECT = "CarRedirect"
    }

    /**
     * Sets only the name on the event, so the redirect target and any other details are not
     * recorded here.
     */
    private fun trackEvent(eventName: String) {
        tracker.trackEvent(
            AnalyticsEvent(
                name = eventName
            )
        )
    }

    override fun flightRedirect() = trackEvent(eventName = EVENT_NAME_FLIGHT_REDIRECT)

    override fun hotelRedirect() = trackEvent(eventName = EVENT_NAME_HOTEL_REDIRECT)

    override fun carRedirect() = trackEvent(eventName = EVENT_NAME_CAR_REDIRECT)
}

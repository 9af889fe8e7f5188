/*
 * Declares the Intents that the trips deep-link handlers push onto a back stack: trips summaries,
 * preferences, a single trip's detail and the flight tracker screens.
 */
package app.trips.deeplink

import android.content.Context
import android.content.Intent
import com.pelratra.android.trips.details.TripDetailsIntentScrollInfo
import java.time.LocalDate

interface TripsDeepLinkIntentFactory {

    fun newIntentToFlightTrackerSchedule(context: Context): Intent

    fun newIntentToFlightTrackerSearchByFlight(context: Context, airlineCode: String, flightNumber: String, departureDate: LocalDate): Intent

    fun newIntentToFlightTrackerSearchBySchedule(context: Context, airportCode: String): Intent

    /**
     * Only tripId is required. The details handler passes the id and hash, while the check-in
     * handler also fills in the event id and scroll info.
     */
    fun newIntentToTripDetail(
        context: Context,
        tripId: String,
        tripHash: String? = null,
        eventId: Int? = null,
        scrollInfo: TripDetailsIntentScrollInfo? = null
    ): Intent

    fun newIntentToTripsPreferences(context: Context): Intent

    fun newIntentToTripsSummaries(context: Context): Intent
}

/*
 * Builds the intents that trips deep links open. Flight tracker and trips preferences intents go
 * through MainActivityIntentBuilder with a navigation action id and an optional arguments bundle.
 * Trip summaries come from FrontDoorIntentFactory, and trip details from TripDetailsIntentBuilder.
 * No state is kept beyond the three builders passed in.
 */
package app.trips.deeplink

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import com.pelratra.android.R
import com.pelratra.android.navigation.MainActivityIntentBuilder
import com.pelratra.android.trips.FrontDoorIntentFactory
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.details.TripDetailsIntentScrollInfo
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The trips screens that deep links open, all hosted by the main activity. A check-in link's flight
 * goes to the trip details as the flight key the details screen matches (DEP-ARR-yyyyMMdd-AL-123).
 */
class TripsDeepLinkIntentFactoryImpl(
    private val mainActivityIntentBuilder: MainActivityIntentBuilder,
    private val tripSummariesIntentFactory: FrontDoorIntentFactory,
    private val tripDetailsIntentBuilder: TripDetailsIntentBuilder<*>,
) : TripsDeepLinkIntentFactory {

    override fun newIntentToFlightTrackerSchedule(context: Context): Intent =
        flightTrackerIntent(context)

    /**
     * All three values are strings in the bundle: the date is written by LocalDate.toString in ISO
     * form (yyyy-MM-dd), not in the flight key's yyyyMMdd.
     */
    override fun newIntentToFlightTrackerSearchByFlight(context: Context, airlineCode: String, flightNumber: String, departureDate: LocalDate): Intent =
        flightTrackerIntent(context, "airlineCode" to airlineCode, "flightNumber" to flightNumber, "departureDate" to departureDate.toString())

    override fun newIntentToFlightTrackerSearchBySchedule(context: Context, airportCode: String): Intent =
        flightTrackerIntent(context, "airportCode" to airportCode)

    /**
     * eventId is widened to Long, and whether it is present alone decides the boolean flag at that
     * position. scrollInfo, when given, becomes the flight key; otherwise null is passed.
     */
    override fun newIntentToTripDetail(
        context: Context,
        tripId: String,
        tripHash: String?,
        eventId: Int?,
        scrollInfo: TripDetailsIntentScrollInfo?
    ): Intent = tripDetailsIntentBuilder.newIntent(
        context, tripId, tripHash, true, eventId?.toLong(), null, null, scrollInfo?.let(::flightKey),
        false, null, null, eventId != null, false, false
    )

    override fun newIntentToTripsPreferences(context: Context): Intent =
        mainActivityIntentBuilder.buildMainActivityIntent(context, ActionOnlyNavDirections(R.id.action_to_trips_preferences), null, true)

    override fun newIntentToTripsSummaries(context: Context): Intent = tripSummariesIntentFactory.buildIntent(context)

    /**
     * vararg lets each flight tracker entry pass zero, one or three pairs, which bundleOf spreads
     * into the arguments bundle.
     */
    private fun flightTrackerIntent(context: Context, vararg arguments: Pair<String, String>): Intent =
        mainActivityIntentBuilder.buildMainActivityIntent(context, ActionOnlyNavDirections(R.id.action_to_flight_tracker), bundleOf(*arguments))

    /**
     * The five fields are joined with hyphens. For example, JFK, LHR, the formatted date, AA and
     * 100 give JFK-LHR-<yyyyMMdd>-AA-100.
     */
    private fun flightKey(info: TripDetailsIntentScrollInfo): String = with(info) {
        listOf(deeplinkDepartureAirportCode, deeplinkArrivalAirportCode, deeplinkDepartureDate.format(FLIGHT_KEY_DATE),
            deeplinkAirlineCode, deeplinkCarrierNumber).joinToString("-")
    }

    private companion object {
        /**
         * A DateTimeFormatter is immutable and thread-safe, so one shared instance serves every
         * call.
         */
        val FLIGHT_KEY_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
    }
}

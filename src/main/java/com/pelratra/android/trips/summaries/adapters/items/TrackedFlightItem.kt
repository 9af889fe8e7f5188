package com.pelratra.android.trips.summaries.adapters.items

import android.content.Context
import androidx.annotation.DrawableRes
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse

/**
 * A flight tracked by hand in the trips list, drawn on [backgroundResId].
 */
class TrackedFlightItem(
    context: Context,
    val flightTracker: FlightTrackerResponse,
    @DrawableRes val backgroundResId: Int,
) : TripAdapterItem {

    /** The flight as the row names it, such as "UA 100 SFO - JFK". */
    val title: String =
        "${flightTracker.airlineCode} ${flightTracker.flightNumber} ${flightTracker.departureAirportCode} - ${flightTracker.arrivalAirportCode}"
}

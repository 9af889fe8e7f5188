package com.pelratra.android.trips.common

import android.content.Context
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import com.pelratra.android.trips.summaries.adapters.items.TripEventPreviewItem
import datetime.TimeZones
import dates.DateFormats
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Picks a trip's next event for its trip card.
 */
object TripEventUtils {

    /**
     * The trip's next event: the event of the earliest day fragment that starts now or later. For a
     * flight fragment the tracked status of that segment's flight comes along, looked up in
     * [flightsBySegment] by [getKey]. Null when no fragment lies ahead. Fragment timestamps, like
     * trip timestamps, hold the local wall-clock time as UTC millis, so each is compared with the
     * wall-clock time now in the fragment's time zone.
     */
    @JvmStatic
    fun getUpcomingEventItem(
        tripDetails: TripDetails,
        flightsBySegment: Map<String, FlightTrackerResponse>,
        @Suppress("UNUSED_PARAMETER") context: Context,
    ): TripEventPreviewItem? {
        val events = tripDetails.eventDetails ?: return null
        val fragments = tripDetails.days.orEmpty()
            .flatMap { it.fragments.orEmpty() }
            .filter { it.fragmentTimestamp >= localNowMillis(it.timeZoneId) }
            .sortedBy { it.fragmentTimestamp }
        for (fragment in fragments) {
            val event = events.firstOrNull { it.tripEventId == fragment.tripEventId } ?: continue
            // The server numbers only travel segments, not the layovers between them.
            val segment = (event as? TransitDetails)?.legs?.getOrNull(fragment.legnum)
                ?.segments?.filterIsInstance<TransitTravelSegment>()?.getOrNull(fragment.segnum)
            return TripEventPreviewItem(event, segment?.let { flightsBySegment[getKey(it)] })
        }
        return null
    }

    private fun localNowMillis(timeZoneId: String?): Long =
        LocalDateTime.now(TimeZones.getTimeZoneId(timeZoneId)).toInstant(ZoneOffset.UTC).toEpochMilli()

    /**
     * The key of a flight segment: airline-flightNumber-departureAirport-localDepartureDate, the
     * key tracked flights are stored under.
     */
    @JvmStatic
    fun getKey(segment: TransitTravelSegment): String =
        segment.getFlightTrackerKey(segment.departureDate.format(DateFormats.getServerDateFormat()))
}

package com.pelratra.android.trips.common

import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.BookingDetail
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.TimeZone
import android.content.Context
import android.text.format.DateFormat
import com.pelratra.android.trips.models.details.events.TransitLeg
import triptime.TripTimeUtils

object TripEventDetailsUtils {

    /** True when there is no booking or it holds neither a reference nor a receipt action. */
    @JvmStatic
    fun isEmpty(bookingDetail: BookingDetail?): Boolean =
        bookingDetail == null || (bookingDetail.referenceNumber.isNullOrEmpty() && bookingDetail.receiptAction.isNullOrEmpty())

    /** The event of [events] with the id [tripEventId], or null. */
    @JvmStatic
    fun getEventDetails(tripEventId: Int, events: List<EventDetails>?): EventDetails? =
        events?.firstOrNull { it.tripEventId == tripEventId }

    /** The city of a one-line address: the text before its first comma, e.g. "Paris" of "Paris, France". */
    @JvmStatic
    fun getFlightCityName(rawAddress: String): String = rawAddress.substringBefore(',').trim()

    /**
     * Every flight segment of the trip's flight events, in event and leg order; without
     * [includePastFlights], only those departing today or later.
     */
    @JvmStatic
    @JvmOverloads
    fun getFlightSegmentsFromTheTrip(tripDetails: TripDetails, includePastFlights: Boolean = true): List<TransitTravelSegment> =
        tripDetails.eventDetails.orEmpty()
            .filterIsInstance<TransitDetails>()
            .filter { it.type == "FLIGHT" }
            .flatMap { event -> event.legs.flatMap { it.segments.filterIsInstance<TransitTravelSegment>() } }
            .filter { includePastFlights || !it.departureDate.isBefore(LocalDate.now()) }

    /** A saved, unbooked item with a price: the trip's price update can price it again. */
    @JvmStatic
    fun watchedItemPriceRefreshAvailable(eventDetails: EventDetails): Boolean =
        eventDetails.isSavedAndNotBooked && eventDetails.totalPrice != null

    /** The leg's arrival time (local), with "+N" for the days after its departure day. */
    @JvmStatic
    fun getFormattedArrivalTimeWithNextDay(context: Context, leg: TransitLeg): CharSequence {
        val arrival = TripTimeUtils.parseZonedDateTime(leg.lastSegment?.arrivalTimestamp ?: 0)
        val days = ChronoUnit.DAYS.between(leg.firstSegment?.departureDate ?: arrival.toLocalDate(), arrival.toLocalDate())
        val time = DateFormat.getTimeFormat(context).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date.from(arrival.toInstant()))
        return if (days > 0) "$time +$days" else time
    }
}

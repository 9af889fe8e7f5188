package com.pelratra.android.trips.events.editing.views

import com.pelratra.android.trips.common.TripsValidationException
import com.pelratra.android.trips.models.details.events.TripEventDetails
import java.time.LocalDate
import tripedit.TripEventEditRequest

/**
 * The form of an event editing screen: it shows the event, checks what the user entered and
 * makes the requests that save it. The booking and travelers requests are null when the form has
 * none of those fields.
 */
interface EventEditView {
    @Throws(TripsValidationException::class)
    fun validate()

    fun getEventSaveRequest(): TripEventEditRequest

    fun getBookingDetailRequest(): TripEventEditRequest?

    fun getTravelersRequest(): EventTravelersData?

    fun setStartDate(date: LocalDate)

    fun setEndDate(date: LocalDate)

    fun setBookingDate(date: LocalDate)

    /** Starts a new event of the trip. */
    fun createEvent(tripEventDetails: TripEventDetails)

    /** Shows the existing event to edit. */
    fun setEvent(tripEventDetails: TripEventDetails)
}

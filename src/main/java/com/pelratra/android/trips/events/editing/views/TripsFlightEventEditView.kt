/*
 * Stacks nine EditTexts vertically in declaration order, which is also their order on screen.
 * createEvent or setEvent must run before getEventSaveRequest, because they record the trip id
 * and, for an edit, the flight whose existing parameters the request starts from. validate should
 * run before getEventSaveRequest, because putTime parses the date and time fields and throws on
 * bad text. The remaining setters fill single fields from values supplied by callers.
 */
package com.pelratra.android.trips.events.editing.views

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.pelratra.android.R
import com.pelratra.android.smarty.model.SmartyResultAirline
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.trips.common.TripsValidationException
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.models.details.events.TripEventDetails
import com.pelratra.android.trips.util.EventRequestParams
import di.ServiceLocator
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import tripedit.TripEventEditRequest
import triptime.TripTimeUtils

/**
 * The flight form: airline, flight number, airports, departure and arrival day and time, and the
 * confirmation number. An existing flight is edited at its first segment.
 */
class TripsFlightEventEditView(context: Context) : LinearLayout(context), EventEditView {

    /**
     * The property initializers run top to bottom, and field() adds each EditText to this layout
     * as it is made, so this order is the screen order.
     */
    private val airline = field(R.string.TRIPS_EDIT_FLIGHT_AIRLINE, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
    private val flightNumber = field(R.string.TRIPS_EDIT_FLIGHT_NUMBER, InputType.TYPE_CLASS_NUMBER)
    private val departureAirport = field(R.string.TRIPS_EDIT_FLIGHT_DEPARTURE_AIRPORT, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
    private val arrivalAirport = field(R.string.TRIPS_EDIT_FLIGHT_ARRIVAL_AIRPORT, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
    private val departureDate = field(R.string.TRIPS_EDIT_FLIGHT_DEPARTURE_DATE, InputType.TYPE_CLASS_DATETIME)
    private val departureTime = field(R.string.TRIPS_EDIT_FLIGHT_DEPARTURE_TIME, InputType.TYPE_CLASS_DATETIME)
    private val arrivalDate = field(R.string.TRIPS_EDIT_FLIGHT_ARRIVAL_DATE, InputType.TYPE_CLASS_DATETIME)
    private val arrivalTime = field(R.string.TRIPS_EDIT_FLIGHT_ARRIVAL_TIME, InputType.TYPE_CLASS_DATETIME)
    private val confirmationNumber = field(R.string.TRIPS_EDIT_FLIGHT_CONFIRMATION_NUMBER, InputType.TYPE_CLASS_TEXT)
    /**
     * Null until createEvent or setEvent runs; until then the request's encodedTripId is null.
     */
    private var tripId: String? = null
    /**
     * Stays null for a new flight, whose save request then starts from empty params without a
     * tripEventId.
     */
    private var flight: TransitDetails? = null

    init {
        orientation = VERTICAL
    }

    private fun field(hint: Int, inputType: Int) = EditText(context).also {
        it.setHint(hint)
        // Each given type is OR'd with TYPE_CLASS_TEXT, so a flag such as
        // TYPE_TEXT_FLAG_CAP_CHARACTERS applies to a text field.
        it.inputType = InputType.TYPE_CLASS_TEXT or inputType
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty in validate and is sent as the empty
     * string.
     */
    private fun EditText.value() = text.toString().trim()

    override fun createEvent(tripEventDetails: TripEventDetails) {
        tripId = tripEventDetails.tripId
    }

    override fun setEvent(tripEventDetails: TripEventDetails) {
        tripId = tripEventDetails.tripId
        // The cast throws if the event is not TransitDetails, and first() throws when there are no
        // legs or no segments.
        val flight = tripEventDetails.eventDetails as TransitDetails
        this.flight = flight
        val segment = flight.legs.first().segments.first() as TransitTravelSegment
        airline.setText(segment.marketingAirlineCode)
        flightNumber.setText(segment.marketingCarrierNumber)
        departureAirport.setText(segment.departureAirportCode)
        arrivalAirport.setText(segment.arrivalAirportCode)
        // Dates are written as ISO yyyy-MM-dd and times by LocalTime.toString, which are forms
        // that validate and putTime parse back.
        departureDate.setText(TripTimeUtils.parseZonedDateTime(segment.departureTimestamp).toLocalDate().toString())
        departureTime.setText(TripTimeUtils.parseLocalTime(segment.departureTimestamp).toString())
        arrivalDate.setText(TripTimeUtils.parseZonedDateTime(segment.arrivalTimestamp).toLocalDate().toString())
        arrivalTime.setText(TripTimeUtils.parseLocalTime(segment.arrivalTimestamp).toString())
        confirmationNumber.setText(flight.confirmationNumber)
    }

    override fun validate() {
        for (required in listOf(airline, flightNumber, departureAirport, arrivalAirport, departureDate, departureTime, arrivalDate, arrivalTime)) {
            // The confirmation number is the only optional field; the first empty field's hint
            // becomes the exception message, naming that field.
            if (required.value().isEmpty()) throw TripsValidationException(required.hint.toString())
        }
        for ((date, time) in listOf(departureDate to departureTime, arrivalDate to arrivalTime)) {
            // runCatching turns a parse exception into a failure; for example, the time 10:5 fails
            // because LocalTime.parse needs two-digit hours and minutes.
            if (runCatching { LocalDate.parse(date.value()) }.isFailure) throw TripsValidationException(date.hint.toString())
            if (runCatching { LocalTime.parse(time.value()) }.isFailure) throw TripsValidationException(time.hint.toString())
        }
    }

    /** The flight segment's form fields: the edited flight's own, with what the user entered on top. */
    override fun getEventSaveRequest(): TripEventEditRequest {
        val params = flight?.let {
            // The repository map holds the edited flight's current parameters; tripEventId is
            // added so the request names that event.
            ServiceLocator.get(TripEventEditRepository::class.java).createEditEventRequestMap(it, 0, 0)
                .apply { put("tripEventId", it.tripEventId) }
        } ?: EventRequestParams()
        // Written after the base map is built, so the form's values replace any same keys it
        // holds.
        params["encodedTripId"] = tripId
        params["airlineCode"] = airline.value()
        params["flightNumber"] = flightNumber.value()
        params["departureAirportCode"] = departureAirport.value()
        params["arrivalAirportCode"] = arrivalAirport.value()
        putTime(params, "departure", departureDate.value(), departureTime.value())
        putTime(params, "arrival", arrivalDate.value(), arrivalTime.value())
        params["confirmationNumber"] = confirmationNumber.value()
        return TripEventEditRequest("flightSegment", params)
    }

    private fun putTime(params: EventRequestParams, prefix: String, date: String, time: String) {
        val localTime = LocalTime.parse(time)
        // The day goes as midnight UTC in epoch millis, so it is always a multiple of 86,400,000,
        // and the time goes as separate fields; for example, 09:30 gives Hour 9 and Minute 30.
        params[prefix + "Date"] = LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        params[prefix + "Hour"] = localTime.hour
        params[prefix + "Minute"] = localTime.minute
    }

    /** The confirmation number goes with the flight segment. */
    override fun getBookingDetailRequest(): TripEventEditRequest? = null

    /** The flight form has no travelers. */
    override fun getTravelersRequest(): EventTravelersData? = null

    override fun setStartDate(date: LocalDate) {
        departureDate.setText(date.toString())
    }

    override fun setEndDate(date: LocalDate) {
        arrivalDate.setText(date.toString())
    }

    /** The flight form has no booking date. */
    override fun setBookingDate(date: LocalDate) = Unit

    fun setDepartureAirport(airport: SmartyResultAirport) {
        // Only the airport's code is kept in the field.
        departureAirport.setText(airport.airportCode)
    }

    fun setArrivalAirport(airport: SmartyResultAirport) {
        arrivalAirport.setText(airport.airportCode)
    }

    fun setAirline(airline: SmartyResultAirline) {
        this.airline.setText(airline.airlineCode)
    }
}

package com.pelratra.android.trips.models.flightTracker

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import dates.DateFormats
import datetime.DateTimeUtils
import datetime.TimeZones
import com.pelratra.android.trips.model.responses.OagLookupResponse
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

/**
 * A tracked flight's status as the flight tracker last reported it. Rows with a [tripId] belong to
 * a trip; rows without one were tracked by hand. Times are epoch millis; each airport's time zone
 * is kept to get local dates.
 */
@Entity(tableName = "flightTrackerResponses")
class FlightTrackerResponse() {

    /** A flight found by the OAG schedules lookup, tracked for the trip [tripId]. */
    @Ignore
    constructor(oagResult: OagLookupResponse.OagFlight, tripId: String) : this() {
        this.tripId = tripId
        airlineCode = oagResult.airlineCode
        flightNumber = oagResult.flightNumber
        departureAirportCode = oagResult.departureAirportCode
        arrivalAirportCode = oagResult.arrivalAirportCode
        departureTimezoneID = oagResult.departureTimezoneID
        arrivalTimezoneID = oagResult.arrivalTimezoneID
        scheduledDepartureGateTime = oagResult.scheduledDepartureGateTime
        scheduledArrivalGateTime = oagResult.scheduledArrivalGateTime
        responseTimestamp = System.currentTimeMillis()
        generateEncodedString()
    }

    /** airline-flightNumber-departureAirport-localDepartureDate, set by [generateEncodedString]. */
    @PrimaryKey
    @JvmField
    var encodedString: String = ""
    var tripId: String? = null
    var airlineCode: String? = null
    var flightNumber: String? = null
    var departureAirportCode: String? = null
    var arrivalAirportCode: String? = null
    var departureTimezoneID: String? = null
    var arrivalTimezoneID: String? = null
    var scheduledDepartureGateTime: Long = 0
    var scheduledArrivalGateTime: Long = 0
    var updatedDepatureGateTime: Long? = null
    var updatedArrivalGateTime: Long? = null
    var departureRunwayTime: Long? = null
    var arrivalRunwayTime: Long? = null
    var locationLastUpdatedTime: Long? = null
    var responseTimestamp: Long = 0
    var flightHistoryId: String? = null
    var flightDuration: Int? = null
    var aircraftTypeName: String? = null
    var divertedCity: String? = null
    var divertedAirport: String? = null
    var divertedAirportName: String? = null
    var divertedAirportCity: String? = null
    var divertedAirportState: String? = null
    var divertedAirportCountry: String? = null
    var divertedAirportLatitude: Double? = null
    var divertedAirportLongitude: Double? = null
    var divertedTimezoneID: String? = null
    var divertedTimezoneOffset: Int? = null

    /**
     * Sets [encodedString] to the key the store reads by; the same key that
     * TrackedFlightsStore.cacheHasExpired builds from a trip's flight segment.
     */
    fun generateEncodedString(): String {
        encodedString = "$airlineCode-$flightNumber-$departureAirportCode-${getDepartureDateServerFormatted()}"
        return encodedString
    }

    fun getDepartureDateServerFormatted(): String =
        DateTimeUtils.ofMillisInZone(scheduledDepartureGateTime, TimeZones.getTimeZoneId(departureTimezoneID))
            .format(DateFormats.getServerDateFormat())

    fun getScheduledDepartureGateLocalDate(): LocalDate =
        DateTimeUtils.ofMillisInZone(scheduledDepartureGateTime, TimeZones.getTimeZoneId(departureTimezoneID)).toLocalDate()

    /** The scheduled arrival at the gate, in the arrival airport's time zone. */
    val scheduledArrivalGateDateTime: ZonedDateTime
        get() = DateTimeUtils.ofMillisInZone(scheduledArrivalGateTime, TimeZones.getTimeZoneId(arrivalTimezoneID))

    /** Where the flight stands, from the runway times reported so far. */
    val statusType: FlightStatusType
        get() = when {
            arrivalRunwayTime != null -> FlightStatusType.LANDED
            departureRunwayTime != null -> FlightStatusType.ACTIVE
            else -> FlightStatusType.SCHEDULED
        }

    val isActiveOrScheduled: Boolean
        get() = statusType != FlightStatusType.LANDED

    fun getScheduledArrivalGateLocalDate(): LocalDate =
        DateTimeUtils.ofMillisInZone(scheduledArrivalGateTime, TimeZones.getTimeZoneId(arrivalTimezoneID)).toLocalDate()

    /** True once the response is older than [CACHE_DURATION_MILLIS] and should be fetched again. */
    fun cacheHasExpired(): Boolean = System.currentTimeMillis() - responseTimestamp > CACHE_DURATION_MILLIS

    companion object {
        private val CACHE_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(10)
    }
}

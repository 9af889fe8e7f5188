/*
 * Holds one transit ride's times, places, airports and marketing carrier, with its local departure
 * date, its flight tracker key and Parcelable support. writeToParcel flattens each Place into
 * three strings, and CREATOR reads the same thirteen values back in the same order to rebuild both
 * Places. logoURL and the fields of TransitSegment, such as layover and boardingPasses, are not
 * written, so a copy read from a parcel has their defaults.
 */
package com.pelratra.android.trips.models.details.events

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import triptime.TripTimeUtils

/**
 * One flight (or other transit ride) of a transit leg.
 */
open class TransitTravelSegment(
    val departureTimestamp: Long = 0,
    val departurePlace: Place = Place(),
    val departureAirportCode: String? = null,
    val marketingAirlineCode: String? = null,
    var marketingCarrierNumber: String? = null,
    val marketingCarrierName: String? = null,
    val arrivalTimestamp: Long = 0,
    val arrivalPlace: Place = Place(),
    val arrivalAirportCode: String? = null,
) : TransitSegment(), Parcelable {

    /** The marketing carrier's logo, as the trips server sends it. */
    val logoURL: String? = null

    /** The local departure date at the departure place (trip timestamps hold local time). */
    val departureDate: LocalDate
        get() = TripTimeUtils.parseLocalDate(departureTimestamp)

    /** The tracked-flight key of this flight on [date]: airline-flightNumber-departureAirport-date. */
    fun getFlightTrackerKey(date: String): String = "$marketingAirlineCode-$marketingCarrierNumber-$departureAirportCode-$date"

    override fun describeContents(): Int = 0

    /**
     * The order of these writes is the contract with createFromParcel: if one side gets out of
     * step by a single position, every later value lands in the wrong field. Each Place is written
     * as time zone id, name, then raw address, which is Place's constructor order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(departureTimestamp)
        dest.writeString(departurePlace.timeZoneIdForArithmetic)
        dest.writeString(departurePlace.name)
        dest.writeString(departurePlace.rawAddress)
        dest.writeString(departureAirportCode)
        dest.writeString(marketingAirlineCode)
        dest.writeString(marketingCarrierNumber)
        dest.writeString(marketingCarrierName)
        dest.writeLong(arrivalTimestamp)
        dest.writeString(arrivalPlace.timeZoneIdForArithmetic)
        dest.writeString(arrivalPlace.name)
        dest.writeString(arrivalPlace.rawAddress)
        dest.writeString(arrivalAirportCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitTravelSegment> {
            // Kotlin evaluates named arguments in the order they are written, so the reads follow
            // the order of the writes; each Place(...) takes its three reads by position.
            override fun createFromParcel(source: Parcel): TransitTravelSegment = TransitTravelSegment(
                departureTimestamp = source.readLong(),
                departurePlace = Place(source.readString(), source.readString(), source.readString()),
                departureAirportCode = source.readString(),
                marketingAirlineCode = source.readString(),
                marketingCarrierNumber = source.readString(),
                marketingCarrierName = source.readString(),
                arrivalTimestamp = source.readLong(),
                arrivalPlace = Place(source.readString(), source.readString(), source.readString()),
                arrivalAirportCode = source.readString(),
            )

            // The array starts with every slot null, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<TransitTravelSegment?> = arrayOfNulls(size)
        }
    }
}

/*
 * Parcels one flight search leg: both airports as nested parcelables, then the date as ISO text.
 * createFromParcel reads them back in that same order.
 */
package com.pelratra.android.search.flight.data.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import java.time.LocalDate

/** One leg of a flight search: from where, to where, on which day. */
data class StreamingFlightSearchRequestLeg(
    val origin: FlightSearchAirportParams,
    val destination: FlightSearchAirportParams,
    val departureDate: LocalDate,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(origin, flags)
        dest.writeParcelable(destination, flags)
        // LocalDate.toString writes ISO-8601 year-month-day text, which LocalDate.parse on the
        // read side accepts.
        dest.writeString(departureDate.toString())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamingFlightSearchRequestLeg> {
            override fun createFromParcel(parcel: Parcel): StreamingFlightSearchRequestLeg {
                // The airport class's loader lets readParcelable find that class's CREATOR. Both
                // airports are read with it.
                val loader = FlightSearchAirportParams::class.java.classLoader
                // The !! holds because writeToParcel always writes both airports from non-null
                // fields.
                return StreamingFlightSearchRequestLeg(
                    parcel.readParcelable(loader)!!,
                    parcel.readParcelable(loader)!!,
                    LocalDate.parse(parcel.readString()),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<StreamingFlightSearchRequestLeg>(size)
        }
    }
}

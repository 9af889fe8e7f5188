/*
 * Holds where a ground transfer starts as an airport code and a display name, and carries it
 * between Android components as a Parcelable; writeToParcel and CREATOR write and read the two
 * strings in the same order.
 */
package com.pelratra.android.search.common.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams

/** Where a ground transfer starts: an airport, by code, with the name the form shows. */
data class SymeTorSearchParams(val originAirportCode: String?, val originDisplayName: String?) : Parcelable {

    /**
     * Code first, then name. createFromParcel reads them back in this order, so changing only one
     * side swaps the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originAirportCode)
        dest.writeString(originDisplayName)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Copies only the airport code and display name. A location known only by city id gives a
         * null originAirportCode.
         */
        fun toSymeTorSearchParams(airport: FlightSearchAirportParams) = SymeTorSearchParams(airport.airportCode, airport.displayName)

        /**
         * Exposed as a static field named CREATOR, which the Android Parcelable framework looks up
         * by reflection.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SymeTorSearchParams> {
            override fun createFromParcel(parcel: Parcel) = SymeTorSearchParams(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<SymeTorSearchParams>(size)
        }
    }
}

/*
 * Holds a package trip's origin as a Parcelable pair of strings, written and read back in the
 * order code, then name. from turns a flight form's airport into this origin and drops the
 * airport's city id, because this type has no field for it.
 */
package com.pelratra.android.streamingsearch.model.packages

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams

/** Where a package trip starts: an airport, by code, with the name the form shows. */
data class PackageSearchOriginParams(val airportCode: String?, val displayName: String?) : Parcelable {

    /**
     * This write order must match the two readString calls in CREATOR; both fields are strings, so
     * a mismatch would swap them silently.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(airportCode)
        dest.writeString(displayName)
    }

    override fun describeContents() = 0

    companion object {
        fun from(airport: FlightSearchAirportParams) = PackageSearchOriginParams(airport.airportCode, airport.displayName)

        @JvmField
        val CREATOR = object : Parcelable.Creator<PackageSearchOriginParams> {
            override fun createFromParcel(parcel: Parcel) = PackageSearchOriginParams(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<PackageSearchOriginParams>(size)
        }
    }
}

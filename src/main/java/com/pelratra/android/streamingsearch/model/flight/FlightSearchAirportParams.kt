package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable

/** One end of a flight leg: an airport (by code) with the name the form shows and its city. */
data class FlightSearchAirportParams(
    val airportCode: String?,
    val displayName: String?,
    val cityId: String?,
) : Parcelable {

    class Builder {
        private var airportCode: String? = null
        private var displayName: String? = null
        private var cityId: String? = null

        fun setAirportCode(airportCode: String?) = apply { this.airportCode = airportCode }
        fun setDisplayName(displayName: String?) = apply { this.displayName = displayName }
        fun setCityId(cityId: String?) = apply { this.cityId = cityId }

        fun build() = FlightSearchAirportParams(airportCode, displayName, cityId)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(airportCode)
        dest.writeString(displayName)
        dest.writeString(cityId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightSearchAirportParams> {
            override fun createFromParcel(parcel: Parcel) =
                FlightSearchAirportParams(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<FlightSearchAirportParams>(size)
        }
    }
}

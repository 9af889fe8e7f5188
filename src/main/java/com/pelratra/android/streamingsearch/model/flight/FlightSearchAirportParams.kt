/*
 * Holds one end of a flight leg as a Parcelable value, made either directly or through the chained
 * Builder. Each Builder setter returns the builder so calls chain, and build copies whatever was
 * set, leaving any unset field null. buildFrom fills all three fields from a nearby airport.
 * writeToParcel and createFromParcel move the three strings in one fixed order: code, then name,
 * then city.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.smarty.model.NearbyAirport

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

        companion object {
            /** The flight form's airport for [airport], such as the one nearest to the user. */
            fun buildFrom(airport: NearbyAirport) =
                Builder().setAirportCode(airport.airportCode).setDisplayName(airport.displayName).setCityId(airport.cityId).build()
        }
    }

    /**
     * The order here must match the reads in createFromParcel. All three fields are strings, so
     * swapping two writes would silently swap the fields rather than fail.
     */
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

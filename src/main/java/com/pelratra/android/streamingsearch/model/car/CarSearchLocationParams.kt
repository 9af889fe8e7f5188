/*
 * Describes one car pickup or dropoff place, which can be built step by step, copied from a Smarty
 * result, or rebuilt from a Parcel. The Builder collects the eight fields and passes them to the
 * constructor in its order. buildFrom copies a Smarty result's fields and leaves the target point
 * unset. writeToParcel and the CREATOR must agree on one layout: seven strings, then latitude and
 * longitude as nullable values.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.smarty.model.SmartyLocationResult

/**
 * A car pickup or dropoff place: a city, an airport (code and its city) or a free-text address.
 * Two locations are equal when all their fields are, which is how a form tells a round trip (the
 * same place twice) from a one-way rental.
 */
data class CarSearchLocationParams(
    val displayName: String?,
    val searchFormPrimary: String?,
    val searchFormSecondary: String?,
    val cityId: String?,
    val cityName: String?,
    val airportCode: String?,
    val address: String?,
    val targetLocation: LatLng? = null,
) : Parcelable {

    /**
     * Only a null address gives false here.
     */
    fun hasAddress(): Boolean = address != null

    /** The name a search form shows for the place: its search form name, else its display name. */
    val cheddarSearchFormName: String?
        get() = searchFormPrimary ?: displayName

    /**
     * Each setter returns the builder itself through apply, so calls chain, and any field never
     * set stays null.
     */
    class Builder {
        private var displayName: String? = null
        private var searchFormPrimary: String? = null
        private var searchFormSecondary: String? = null
        private var cityId: String? = null
        private var cityName: String? = null
        private var airportCode: String? = null
        private var address: String? = null
        private var targetLocation: LatLng? = null

        fun setDisplayName(displayName: String?) = apply { this.displayName = displayName }
        fun setSearchFormPrimary(searchFormPrimary: String?) = apply { this.searchFormPrimary = searchFormPrimary }
        fun setSearchFormSecondary(searchFormSecondary: String?) = apply { this.searchFormSecondary = searchFormSecondary }
        fun setCityId(cityId: String?) = apply { this.cityId = cityId }
        fun setCityName(cityName: String?) = apply { this.cityName = cityName }
        fun setAirportCode(airportCode: String?) = apply { this.airportCode = airportCode }
        fun setAddress(address: String?) = apply { this.address = address }
        fun setTargetLocation(targetLocation: LatLng?) = apply { this.targetLocation = targetLocation }

        /**
         * The arguments follow the constructor's order. Swapping two of the string fields here
         * would still compile but would mix their values up.
         */
        fun build() = CarSearchLocationParams(displayName, searchFormPrimary, searchFormSecondary, cityId, cityName, airportCode, address, targetLocation)

        /**
         * buildFrom lives on the Builder's companion but creates the params directly.
         * targetLocation keeps its default of null, so a place from Smarty carries no point.
         */
        companion object {
            /** The place a Smarty result names. */
            @JvmStatic
            fun buildFrom(result: SmartyLocationResult): CarSearchLocationParams = CarSearchLocationParams(
                result.displayName, result.searchFormPrimary, result.searchFormSecondary, result.cityId, result.cityName,
                result.airportCode, result.address,
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(searchFormPrimary)
        dest.writeString(searchFormSecondary)
        dest.writeString(cityId)
        dest.writeString(cityName)
        dest.writeString(airportCode)
        dest.writeString(address)
        // The point goes out as two nullable values, so a missing target writes two nulls that the
        // reader turns back into null.
        dest.writeValue(targetLocation?.latitude)
        dest.writeValue(targetLocation?.longitude)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarSearchLocationParams> {
            // Reads in writeToParcel's order. Kotlin evaluates arguments left to right, so the
            // latitude is read before the longitude, just as they were written.
            override fun createFromParcel(parcel: Parcel) = CarSearchLocationParams(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                readLatLng(parcel.readValue(null) as Double?, parcel.readValue(null) as Double?),
            )

            // For example, latitude 52.5 with a null longitude gives no point; a LatLng is made
            // only when both values are present.
            private fun readLatLng(latitude: Double?, longitude: Double?) =
                if (latitude != null && longitude != null) LatLng(latitude, longitude) else null

            override fun newArray(size: Int) = arrayOfNulls<CarSearchLocationParams>(size)
        }
    }
}

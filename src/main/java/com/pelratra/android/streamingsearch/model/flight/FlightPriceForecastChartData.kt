/*
 * Carries one point of a price forecast chart between Android components as a Parcel. The date and
 * the price are written in a fixed order, and the creator reads them back in that same order, so
 * the two sides must change together.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One point of a price prediction's forecast chart: the day and the price expected on it. */
data class FlightPriceForecastChartData(
    @SerializedName("date") val date: String? = null,
    @SerializedName("price") val price: Double? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        // writeValue stores a marker for a null price, so null survives the trip; writeDouble
        // could not carry a missing price.
        dest.writeValue(price)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightPriceForecastChartData> {
            override fun createFromParcel(parcel: Parcel) =
                FlightPriceForecastChartData(parcel.readString(), parcel.readValue(Double::class.java.classLoader) as Double?)

            override fun newArray(size: Int) = arrayOfNulls<FlightPriceForecastChartData>(size)
        }
    }
}

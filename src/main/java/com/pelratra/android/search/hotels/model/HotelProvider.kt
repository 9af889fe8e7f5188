package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A booking site's offer for a stay as its details answer it: the site's code and name, the price
 * per room and night and its taxes, the page it is booked on and its main room rate.
 */
class HotelProvider(
    @SerializedName("code") val providerCode: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("nightly") val nightlyPrice: BigDecimal?,
    @SerializedName("taxes") val taxes: BigDecimal?,
    @SerializedName("bookingPath") val bookingPath: String?,
    @SerializedName("mainRoomRate") val mainRoomRate: HotelRoomRate?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(providerCode)
        dest.writeString(name)
        dest.writeValue(nightlyPrice)
        dest.writeValue(taxes)
        dest.writeString(bookingPath)
        dest.writeParcelable(mainRoomRate, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelProvider> {
            override fun createFromParcel(parcel: Parcel) = HotelProvider(
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(BigDecimal::class.java.classLoader) as BigDecimal?,
                parcel.readValue(BigDecimal::class.java.classLoader) as BigDecimal?,
                parcel.readString(),
                parcel.readParcelable(HotelRoomRate::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<HotelProvider>(size)
        }
    }
}

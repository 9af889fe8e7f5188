package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import badges.HackerStayBadge
import badges.MobileRateBadge
import badges.MemberOnlyBadge
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency

/**
 * A booking site's offer for a stay as its details answer it: the site's code and name, the price
 * per room and night and its taxes, the page it is booked on and its main room rate; its total for
 * the stay's nights and rooms in its currency, and the rate badges (hacker stay, mobile rate,
 * private deal) the server names.
 */
class HotelProvider(
    @SerializedName("code") val providerCode: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("nightly") val nightlyPrice: BigDecimal?,
    @SerializedName("taxes") val taxes: BigDecimal?,
    @SerializedName("bookingPath") val bookingPath: String?,
    @SerializedName("mainRoomRate") val mainRoomRate: HotelRoomRate?,
    @SerializedName("currencyCode") val currencyCode: String? = null,
    @SerializedName("totalPrice") val totalPrice: BigDecimal? = null,
    @SerializedName("badges") val badgeKeys: List<String>? = null,
) : Parcelable {

    /** The price per room and night without taxes, rounded up in the site's currency. */
    val displayBasePrice: String get() = display(nightlyPrice)

    /** The price per room and night with taxes and fees. */
    val displayPrice: String get() = display(nightlyPrice?.add(taxes ?: BigDecimal.ZERO))

    /** The price of the whole stay. */
    val displayFullPrice: String get() = display(totalPrice)

    val badges: List<HotelBadge>
        get() = badgeKeys.orEmpty().mapNotNull {
            when (it) {
                "HACKER_STAY" -> HackerStayBadge
                "MOBILE_RATE" -> MobileRateBadge
                "PRIVATE_DEAL" -> MemberOnlyBadge
                else -> null
            }
        }

    private fun display(amount: BigDecimal?): String {
        if (amount == null || currencyCode == null) return ""
        return NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(currencyCode)
            maximumFractionDigits = 0
        }.format(amount.setScale(0, RoundingMode.CEILING))
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(providerCode)
        dest.writeString(name)
        dest.writeValue(nightlyPrice)
        dest.writeValue(taxes)
        dest.writeString(bookingPath)
        dest.writeParcelable(mainRoomRate, flags)
        dest.writeString(currencyCode)
        dest.writeValue(totalPrice)
        dest.writeStringList(badgeKeys)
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
                parcel.readString(),
                parcel.readValue(BigDecimal::class.java.classLoader) as BigDecimal?,
                parcel.createStringArrayList(),
            )

            override fun newArray(size: Int) = arrayOfNulls<HotelProvider>(size)
        }
    }
}

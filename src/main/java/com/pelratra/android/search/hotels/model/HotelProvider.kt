package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import badges.HackerStayBadge
import badges.MobileRateBadge
import badges.MemberOnlyBadge
import com.google.gson.annotations.SerializedName
import com.pelratra.android.streamingsearch.model.CompanyRestriction
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency

/**
 * A booking site's offer for a stay as its details answer it: the site's code and name, the price
 * per room and night and its taxes, the page it is booked on and its main room rate; its total for
 * the stay's nights and rooms in its currency, and the rate badges (hacker stay, mobile rate,
 * private deal) the server names; what business travel and the deal row show of it (logo, cash back,
 * direct booking, travel policy, company restriction, discount code) where the server sends it.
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
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("cashBack") val cashBack: CashBack? = null,
    @SerializedName("whisky") val isWhisky: Boolean = false,
    @SerializedName("travelPolicy") val travelPolicy: TravelPolicy? = null,
    @SerializedName("companyRestriction") val companyRestriction: CompanyRestriction? = null,
    @SerializedName("bobInfo") val bobInfo: String? = null,
    @SerializedName("discountCode") val discountCode: String? = null,
) : Parcelable {

    /** The cash back the site gives on the offer, as the server words it. */
    class CashBack(@SerializedName("localizedText") val localizedText: String?) : Serializable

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
        dest.writeString(logoUrl)
        dest.writeSerializable(cashBack)
        dest.writeInt(if (isWhisky) 1 else 0)
        dest.writeSerializable(travelPolicy)
        dest.writeSerializable(companyRestriction)
        dest.writeString(bobInfo)
        dest.writeString(discountCode)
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
                parcel.readString(),
                parcel.readSerializable() as CashBack?,
                parcel.readInt() == 1,
                parcel.readSerializable() as TravelPolicy?,
                parcel.readSerializable() as CompanyRestriction?,
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<HotelProvider>(size)
        }
    }
}

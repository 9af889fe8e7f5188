package com.pelratra.android.search.hotels.model.deals.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.model.HotelRoomRate

/** A rate badge of a deal row: shown or not, its label and its colour. */
data class BadgeModel(
    val isVisible: Boolean,
    @StringRes val textRes: Int = 0,
    val name: CharSequence? = null,
    @ColorRes val textResIndicatorColor: Int,
) {
    @get:StringRes
    val label: Int get() = textRes

    @get:ColorRes
    val badgeColor: Int get() = textResIndicatorColor
}

/** The site's name, shown where no logo is. */
data class NameModel(val name: String?, val isVisible: Boolean)

/** The site's logo; [descriptionRes] is the name it is described by. */
data class LogoModel(val logoUrl: String?, val descriptionRes: String?, val isVisible: Boolean) {
    val url: String? get() = logoUrl
    val contentDescription: CharSequence? get() = descriptionRes
}

/** The offer's price as [priceOptionsHotels] shows it, for [roomCount] rooms and [daysCount] nights, in [priceTextColor]. */
data class PriceModel(
    val priceOptionsHotels: HotelPriceOption,
    val provider: HotelProvider,
    val roomCount: Int,
    val daysCount: Int,
    @ColorRes val priceTextColor: Int,
) {
    val priceText: String
        get() = when (priceOptionsHotels) {
            HotelPriceOption.NIGHTLY_BASE -> provider.displayBasePrice
            HotelPriceOption.NIGHTLY_TAXES -> provider.displayPrice
            HotelPriceOption.TOTAL_TAXES -> provider.displayFullPrice
        }
}

/** What the price is (per night, with taxes...), shown where no badge names the rate. */
data class PriceDetailsModel(
    val priceOptionsHotels: HotelPriceOption,
    @ColorRes val priceColorRes: Int,
    val noBadgesAvailable: Boolean,
) {
    val isVisible: Boolean get() = noBadgesAvailable
}

/** The site's cash back on the offer, with its icon. */
data class CashbackPointsModel(val cashback: String?, @DrawableRes val imageResId: Int) {
    val isVisible: Boolean get() = !cashback.isNullOrEmpty()
    val label: CharSequence? get() = cashback
    val icon: Int get() = imageResId
}

/** The booking button: book with the site (whisky), add to the trip's cart, or view the deal. */
data class BookingButtonModel(
    val provider: HotelProvider,
    val isSaved: Boolean,
    val isAddToTripEnabled: Boolean,
    val isRestricted: Boolean,
    val isBookButton: Boolean,
    val buttonLabel: String? = null,
)

/** The freebies of the offer's room rate. */
data class FreebiesModel(val roomRate: HotelRoomRate?, val isRestricted: Boolean)

/** The offer's room. */
data class RoomNameModel(val name: String?)

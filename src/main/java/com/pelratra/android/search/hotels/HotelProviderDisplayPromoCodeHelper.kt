package com.pelratra.android.search.hotels

import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.model.deals.DiscountCouponViewModel

/** The discount code a booking site gives with its offer, for the deal row's coupon. */
class HotelProviderDisplayPromoCodeHelper {

    /** The coupon of [provider]'s discount code; null where it has none. */
    fun getDiscountCouponViewModel(provider: HotelProvider, hasBobSearch: Boolean, roomCount: Int, daysCount: Int): DiscountCouponViewModel? =
        provider.discountCode?.takeIf { it.isNotEmpty() }?.let { DiscountCouponViewModel(it) }
}

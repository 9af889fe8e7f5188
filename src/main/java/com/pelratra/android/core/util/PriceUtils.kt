package com.pelratra.android.core.util

import com.pelratra.android.search.hotels.model.HotelPrice

/** Price checks of the results lists. */
object PriceUtils {

    /** Whether [price] is only for information: there is none, or it is no more than zero. */
    @JvmStatic
    fun isInfoPrice(price: HotelPrice?): Boolean = price == null || price.total.signum() <= 0
}

package com.pelratra.android.core.util

import com.pelratra.android.search.hotels.model.HotelPrice
import java.math.BigDecimal

/** Price checks of the results lists. */
object PriceUtils {

    /** Whether [price] is only for information: there is none, or it is no more than zero. */
    @JvmStatic
    fun isInfoPrice(price: HotelPrice?): Boolean = price == null || price.total.signum() <= 0

    /** Whether a provider's total [price] is only for information: none, or no more than zero. */
    @JvmStatic
    fun isInfoPrice(price: BigDecimal?): Boolean = price == null || price.signum() <= 0
}

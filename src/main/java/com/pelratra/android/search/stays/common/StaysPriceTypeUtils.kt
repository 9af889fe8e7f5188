package com.pelratra.android.search.stays.common

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.hotels.model.HotelPriceType
import com.pelratra.android.search.hotels.model.HotelResult

/** Which kinds of stay price the app shows as such. */
object StaysPriceTypeUtils {

    /** Private deal prices (locked or unlocked) count unless the server keeps no personal data. */
    @JvmStatic
    fun isPriceTypeEnabled(priceType: HotelPriceType?, appConfig: AppConfig): Boolean = when (priceType) {
        HotelPriceType.PV, HotelPriceType.PV_UNLOCKED -> !appConfig.Feature_Server_NoPersonalData()
        else -> false
    }

    /** A locked private deal, whose price is shown only once revealed. */
    @JvmStatic
    fun isSecretDeal(result: HotelResult, appConfig: AppConfig): Boolean =
        result.priceType == HotelPriceType.PV && isPriceTypeEnabled(result.priceType, appConfig)
}

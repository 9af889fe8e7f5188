package com.pelratra.android.search.cars.data.iris.network.model

import searchparams.SearchLocationParam
import java.time.LocalDate

/**
 * What a car search starts from: the pick-up and drop-off places, dates and hours, and the
 * driver's age. The dates are sent as ISO dates (yyyy-MM-dd).
 */
class SearchStartParameters(
    val pickupLocation: SearchLocationParam,
    val dropoffLocation: SearchLocationParam,
    val pickupHour: Int,
    val dropoffHour: Int,
    pickupDate: LocalDate,
    dropoffDate: LocalDate,
    val driverAge: Int?,
    val pageType: PageType,
    val preSelectCrossSellFilter: Boolean,
    val crossSellId: String?,
) {
    val pickupDate: String = pickupDate.toString()
    val dropoffDate: String = dropoffDate.toString()
}

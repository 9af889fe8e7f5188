package com.pelratra.android.search.cars.data.iris

import android.content.Context
import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.network.model.CarFeature
import com.pelratra.android.search.cars.data.iris.network.model.PriceMode
import com.pelratra.android.search.cars.data.model.CarAgencyDetails
import com.pelratra.android.search.cars.data.model.CarDisplayBadge
import com.pelratra.android.search.cars.data.model.CarSearchResult
import java.math.BigDecimal

/**
 * A stored car of a paged search as the car search result the screens show: a stored page holds
 * what the server answered for it, so its price is final.
 */
@Suppress("UNUSED_PARAMETER")
fun CarResult.mapToCarSearchResult(
    carFeatureMap: Map<String, CarFeature?>,
    localizedMessageMap: Map<String, String?>,
    searchId: String?,
    priceMode: PriceMode?,
    appContext: Context,
) = toCarSearchResult(isTotalPriceFinal = true)

/**
 * The car search result a row shows for this car: its price, booking option, agency (by its name),
 * the car, its badges and fuel policy, and the providers that offer it (the first named).
 */
fun CarResult.toCarSearchResult(isTotalPriceFinal: Boolean) = CarSearchResult(
    resultId = resultId,
    totalPrice = totalPrice ?: BigDecimal.ZERO,
    isTotalPriceFinal = isTotalPriceFinal,
    isPrivateRateLocked = isPrivateRate,
    topProviderBookingId = bookingIds.firstOrNull(),
    agency = CarAgencyDetails(agencyName?.lowercase(), agencyName, isOpaque),
    topProviderName = providers?.firstOrNull()?.code,
    vehicleDetail = vehicleDetail,
    isMobileRate = isMobileRate,
    providerCount = providerCount,
    displayBadges = badges.map { CarDisplayBadge(it) },
    fuelPolicyName = fuelPolicyName,
)

package com.pelratra.android.search.cars.data.iris

import android.content.Context
import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.network.model.CarFeature
import com.pelratra.android.search.cars.data.iris.network.model.PriceMode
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
) = CarSearchResult(
    resultId = resultId,
    totalPrice = totalPrice ?: BigDecimal.ZERO,
    isTotalPriceFinal = true,
    isPrivateRateLocked = isPrivateRate,
    topProviderBookingId = bookingIds.firstOrNull(),
)

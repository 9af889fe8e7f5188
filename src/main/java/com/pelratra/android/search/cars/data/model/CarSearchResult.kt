package com.pelratra.android.search.cars.data.model

import java.math.BigDecimal
import searchresults.SearchResultItem

/**
 * One car offer of a car search's results: its id, its price for the whole rental (zero when the
 * offer has none to book), whether that price is final, whether it is a private rate that needs
 * a signed-in user, and the booking option shown first. It is a row of the results list.
 */
open class CarSearchResult(
    val resultId: String?,
    val totalPrice: BigDecimal,
    val isTotalPriceFinal: Boolean,
    val isPrivateRateLocked: Boolean,
    val topProviderBookingId: String?,
) : SearchResultItem

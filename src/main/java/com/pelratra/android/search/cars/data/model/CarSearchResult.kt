package com.pelratra.android.search.cars.data.model

import com.pelratra.android.k4b.network.model.TripApprovalDetails
import java.math.BigDecimal
import searchresults.SearchResultItem

/**
 * One car offer of a car search's results: its id, its price for the whole rental (zero when the
 * offer has none to book), whether that price is final, whether it is a private rate that needs
 * a signed-in user (or one already unlocked), the booking option shown first, its agency, whether it
 * is a peer-to-peer rental, and the company's approval of it. It is a row of the results list.
 */
open class CarSearchResult(
    val resultId: String?,
    val totalPrice: BigDecimal,
    val isTotalPriceFinal: Boolean,
    val isPrivateRateLocked: Boolean,
    val topProviderBookingId: String?,
    val agency: CarAgencyDetails? = null,
    val isP2P: Boolean = false,
    val approvalDetails: TripApprovalDetails? = null,
    val isPrivateRateUnLocked: Boolean = false,
    val isFirstP2P: Boolean = false,
    val topProviderName: String? = null,
    val topProviderPaymentType: app.search.status.CarPaymentType? = null,
) : SearchResultItem

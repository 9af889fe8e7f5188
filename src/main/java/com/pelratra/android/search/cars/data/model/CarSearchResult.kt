package com.pelratra.android.search.cars.data.model

import com.pelratra.android.k4b.network.model.TripApprovalDetails
import java.math.BigDecimal
import searchresults.SearchResultItem

/**
 * One car offer of a car search's results: its id, its price for the whole rental (zero when the
 * offer has none to book), whether that price is final, whether it is a private rate that needs
 * a signed-in user (or one already unlocked), the booking option shown first, its agency, whether it
 * is a peer-to-peer rental, and the company's approval of it; the car itself, whether it is a mobile
 * rate, how many providers offer it, its badges, fuel policy and score. It is a row of the results list.
 */
open class CarSearchResult(
    val resultId: String?,
    val totalPrice: BigDecimal,
    val isTotalPriceFinal: Boolean,
    val isPrivateRateLocked: Boolean,
    val topProviderBookingId: String?,
    val agency: CarAgencyDetails = CarAgencyDetails(null, null, false),
    val isP2P: Boolean = false,
    val approvalDetails: TripApprovalDetails? = null,
    val isPrivateRateUnLocked: Boolean = false,
    val isFirstP2P: Boolean = false,
    val topProviderName: String? = null,
    val topProviderPaymentType: app.search.status.CarPaymentType? = null,
    val vehicleDetail: CarVehicleDetail? = null,
    val isMobileRate: Boolean = false,
    val providerCount: Int = 0,
    val displayBadges: List<CarDisplayBadge> = emptyList(),
    val fuelPolicyName: String? = null,
    val carScore: String? = null,
    val carScoreMessage: String? = null,
    val isAddressTextOverridden: Boolean = false,
) : SearchResultItem

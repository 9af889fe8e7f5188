package com.pelratra.android.search.cars.data.iris.network.model

import java.math.BigDecimal

/**
 * One booking option of a car in an Iris car poll: the provider (by [code]) that books it, its
 * prices for the day and the whole rental, where it is booked, and what comes with it (fees,
 * fuel policy, score, badges, the company's travel rules, how it is paid).
 */
data class IrisProvider(
    val code: String?,
    val bookingId: String?,
    val dayPrice: BigDecimal?,
    val totalPrice: BigDecimal?,
    val privateRate: BigDecimal? = null,
    val isMobileRate: Boolean? = null,
    val isWhisky: Boolean? = null,
    val bookingUrl: String? = null,
    val universalLinkUrl: String? = null,
    val knownFees: List<IrisFee> = emptyList(),
    val fuelPolicy: IrisFuelPolicy? = null,
    val bobDebugInfo: BobDebugInfo? = null,
    val carScore: IrisCarScore? = null,
    val badges: List<Badge> = emptyList(),
    val travelApproval: TravelApproval? = null,
    val companyTravelRestriction: IrisCompanyTravelRestriction? = null,
    val companyTravelPreference: IrisCompanyTravelPreference? = null,
    val paymentType: PaymentType? = null,
) {
    data class Badge(val badgeType: String?)

    data class BobDebugInfo(val adScoreDebug: String?)

    data class TravelApproval(val travelPolicy: IrisTravelPolicy?)
}

/** A fee the rental may charge, and whether its amount is known. */
data class IrisFee(val feeType: IrisFeeType?, val feeStatus: IrisFeeStatus?)

enum class IrisFeeType { DROPOFF, AFTER_HOURS, YOUNG_DRIVER, SENIOR_DRIVER, DELIVERY_FEE, SECURITY_DEPOSIT }

enum class IrisFeeStatus { NO_FEE, AMOUNT_KNOWN, AMOUNT_UNKNOWN, NOT_INCLUDED }

data class IrisFuelPolicy(val name: String?, val description: String?)

data class IrisCarScore(val score: Double?, val scoreDescription: String?)

data class IrisTravelPolicy(
    val inPolicy: Boolean?,
    val policyOutcome: String?,
    val policyReasonsSummary: String?,
    val approvalRequired: Boolean?,
)

data class IrisCompanyTravelRestriction(val isDisabled: Boolean?, val disabledMessage: String?)

data class IrisCompanyTravelPreference(val isPreferred: Boolean?, val isRecommended: Boolean?)

/** When the rental is paid. */
enum class PaymentType { PAY_AT_PICKUP, PREPAY, DEPOSIT }

package com.pelratra.android.k4b.network.model

/**
 * The approval of one business trip event, tied to the booking option it was requested for.
 */
data class ApprovalInfo(
    val bookingOptionId: String? = null,
    val approvalStatus: TripApprovalDetails.ApprovalStatus? = null,
    val price: Price? = null,
) {
    data class Price(
        val price: Double? = null,
    )
}

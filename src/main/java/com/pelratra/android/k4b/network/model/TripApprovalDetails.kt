package com.pelratra.android.k4b.network.model

/**
 * The company approval state of a trip booking.
 */
data class TripApprovalDetails(
    val approvalState: ApprovalStatus? = null,
) {
    enum class ApprovalStatus {
        APPROVED,
        REJECTED,
        PENDING,
        APPROVAL_INVALID,
    }
}

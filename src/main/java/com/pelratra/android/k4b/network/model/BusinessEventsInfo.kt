package com.pelratra.android.k4b.network.model

/**
 * The business details of one trip event: approval and travel policy.
 */
data class BusinessEventsInfo(
    val approvalInfo: ApprovalInfo? = null,
    val travelPolicyInfo: TravelPolicyInfo? = null,
)

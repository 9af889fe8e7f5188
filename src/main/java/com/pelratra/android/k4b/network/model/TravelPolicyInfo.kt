package com.pelratra.android.k4b.network.model

/**
 * The travel-policy verdict on the search result of a business trip event.
 */
data class TravelPolicyInfo(
    val resultId: String? = null,
    val policyReasonsSummary: String? = null,
    val inPolicy: Boolean? = null,
    val isApprovalRequired: Boolean? = null,
    val isDisabledPolicy: Boolean? = null,
)

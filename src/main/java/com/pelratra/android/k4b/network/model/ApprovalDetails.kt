package com.pelratra.android.k4b.network.model

import com.pelratra.android.streamingsearch.model.CompanyRestriction
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.math.BigDecimal

/**
 * What a business traveller sees of a result or trip event's approval: its state, the policy
 * summary, the approved price and the travel policy and company restriction verdicts (a result's
 * own travel policy answer in [travelPolicyResponse]).
 */
data class ApprovalDetails @JvmOverloads constructor(
    val approvalState: TripApprovalDetails.ApprovalStatus? = null,
    val policySummary: String? = null,
    val totalPrice: BigDecimal? = null,
    val travelPolicy: TravelPolicy? = null,
    val companyRestriction: CompanyRestriction? = null,
    val travelPolicyResponse: TravelPolicy? = null,
)

package com.pelratra.android.k4b

import android.content.Context
import com.pelratra.android.k4b.network.model.ApprovalDetails
import com.pelratra.android.k4b.network.model.TripApprovalDetails

/** Builds the business trip badge of a result from the approval its company set on it. */
class BusinessBadgeHelper {

    /** The badge of [approvalDetails]; none when they tell nothing of policy, restriction or approval. */
    fun createBusinessBadgeViewModel(context: Context, approvalDetails: ApprovalDetails): BusinessTripBadgeViewModel? {
        val approval = approvalDetails.approvalState?.let { TripApprovalDetails(it) }
        if (approvalDetails.travelPolicy == null && approvalDetails.companyRestriction == null && approval == null) return null
        return BusinessTripBadgeViewModel(context, approvalDetails.companyRestriction, approvalDetails.travelPolicy, approval, {}, {})
    }
}

package com.pelratra.android.k4b

import android.content.Context
import com.pelratra.android.k4b.network.model.ApprovalDetails
import com.pelratra.android.k4b.network.model.TripApprovalDetails

/** Approvals of business travellers' bookings. */
object TripApprovalUtils {
    /** The approval of a result just sent for approval: pending. */
    @JvmStatic
    fun createPendingApprovalDetails(context: Context) = ApprovalDetails(approvalState = TripApprovalDetails.ApprovalStatus.PENDING)
}

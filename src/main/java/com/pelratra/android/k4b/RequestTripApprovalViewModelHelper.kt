package com.pelratra.android.k4b

import android.content.Context
import com.pelratra.android.R
import com.pelratra.android.k4b.network.model.ApprovalDetails
import com.pelratra.android.streamingsearch.model.TravelPolicy

/** Makes a result's travel policy badge from its policy answer and the trip's approval. */
class RequestTripApprovalViewModelHelper {

    /**
     * Approval can be requested where [travelPolicy] requires it and the trip has none yet; else the
     * badge names the policy's outcome.
     */
    fun createRequestTripViewModel(
        context: Context,
        approvalDetails: ApprovalDetails,
        travelPolicy: TravelPolicy,
        onRequest: () -> Unit,
        onInfo: () -> Unit,
    ): RequestTripApprovalViewModel {
        val requestable = travelPolicy.isApprovalRequired && approvalDetails.approvalState == null
        val label = if (requestable) context.getString(R.string.SEARCH_RESULTS_TRAVEL_POLICY_REQUEST_APPROVAL) else travelPolicy.policyOutcome
        return RequestTripApprovalViewModel(label, requestable, onRequest, onInfo)
    }
}

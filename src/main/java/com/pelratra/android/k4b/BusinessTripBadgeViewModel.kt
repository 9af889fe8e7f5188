package com.pelratra.android.k4b

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.streamingsearch.model.CompanyRestriction
import com.pelratra.android.streamingsearch.model.TravelPolicy

/**
 * The business trip badge of a result: its company restriction, travel policy and approval, and
 * what tapping the approval request and the policy does.
 */
class BusinessTripBadgeViewModel(
    val context: Context,
    val companyRestriction: CompanyRestriction?,
    val travelPolicy: TravelPolicy?,
    val approvalDetails: TripApprovalDetails?,
    val onRequestApprovalClick: (View) -> Unit,
    val onPolicyClick: (View) -> Unit,
) : BaseObservable()

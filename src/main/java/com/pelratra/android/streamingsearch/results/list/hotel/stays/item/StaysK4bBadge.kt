package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.view.View

/**
 * A business traveller's policy badge on a stay: the policy's verdict with its icon and colour,
 * the approval request's message and background, and what a tap on each does.
 */
class StaysK4bBadge(
    val policyOutcome: String?,
    val policyIcon: Int?,
    val policyColor: Int?,
    val requestApprovalMessage: String?,
    val requestApprovalBackground: Int?,
    val onRequestApprovalClick: ((View) -> Unit)?,
    val onPolicyClick: (View) -> Unit,
)

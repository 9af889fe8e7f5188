package com.pelratra.android.streamingsearch.model

import java.io.Serializable

/**
 * A result's travel-policy verdict: in or out of policy, its label and summary, and whether a
 * reason must be given to book it.
 */
data class TravelPolicy(
    val isInPolicy: Boolean,
    val policyOutcome: String,
    val policyReasonsSummary: String?,
    val isApprovalRequired: Boolean,
) : Serializable

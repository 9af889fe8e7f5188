package com.pelratra.android.streamingsearch.model

/**
 * Whether the company blocks booking a result, and the message to show when it does.
 */
data class CompanyRestriction(
    val isDisabled: Boolean,
    val disabledMessage: String?,
)

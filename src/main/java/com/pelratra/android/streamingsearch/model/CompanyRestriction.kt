package com.pelratra.android.streamingsearch.model

import java.io.Serializable

/**
 * Whether the company blocks booking a result, and the message to show when it does.
 */
data class CompanyRestriction(
    val isDisabled: Boolean,
    val disabledMessage: String?,
) : Serializable

package com.pelratra.android.streamingsearch.model

import java.io.Serializable

/** Whether the company prefers or recommends a booking provider. */
data class CompanyPreference(val isPreferred: Boolean, val isRecommended: Boolean) : Serializable

package com.pelratra.android.tracking.attribution

/**
 * One partner-specific setting sent with a third-party sharing consent.
 */
data class GranularOption(val partnerName: String, val key: String, val value: String)

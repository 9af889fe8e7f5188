package com.pelratra.android.core.vestigo.service

import java.io.Serializable

/**
 * The page an analytics event comes from: its vertical, page type and subtype, its URI, and whether
 * the user came back to it rather than opened it anew (the screens that build it pass false).
 */
data class VestigoActivityInfo(
    val verticalName: String,
    val pageType: String,
    val pageSubtype: String?,
    val uri: String?,
    val isReturnVisit: Boolean = false,
) : Serializable

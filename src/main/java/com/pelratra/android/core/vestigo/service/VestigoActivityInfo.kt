package com.pelratra.android.core.vestigo.service

import java.io.Serializable

/**
 * The page an analytics event comes from: its vertical, page type and subtype, and its URI.
 */
data class VestigoActivityInfo(
    val verticalName: String,
    val pageType: String,
    val pageSubtype: String?,
    val uri: String?,
) : Serializable

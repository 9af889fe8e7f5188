package com.pelratra.android.core.cookie.model.debug

/**
 * A stored cookie as the debug screens list it: name, value and where it applies.
 */
data class CookieInfo(
    val name: String,
    val value: String,
    val domain: String?,
    val path: String?,
)

package com.pelratra.android.core.cookie.model

/**
 * One of the app's own cookies on the server's domain, known by its name.
 */
data class KayakCookie(val name: String)

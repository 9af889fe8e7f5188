package com.pelratra.android.core.server

/**
 * The server an external sign-in returns the account to: its host and the country it serves.
 */
data class ExternalAuthServerInfo(
    val host: String,
    val countryCode: String,
    val countryName: String,
)

package com.pelratra.android.web

import com.pelratra.android.core.server.ExternalAuthServerInfo

/**
 * What an external sign-in's return link carries: the token to exchange and the account's server.
 */
data class ExternalAuthLoginInfo(
    val token: String,
    val server: ExternalAuthServerInfo,
)

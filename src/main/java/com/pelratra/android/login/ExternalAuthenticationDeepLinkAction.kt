package com.pelratra.android.login

import com.pelratra.android.web.ExternalAuthLoginInfo

/**
 * The return of an external sign-in, with the challenge it completes.
 */
data class ExternalAuthenticationDeepLinkAction(
    val email: String,
    val eventInvoker: String,
    val codeVerifier: Int,
    val externalAuthLoginInfo: ExternalAuthLoginInfo,
    val isLaunchedFromOnboarding: Boolean,
)

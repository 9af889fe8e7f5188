package com.pelratra.android.web

/**
 * Opens the external (SSO) sign-in page of a login type for the given email; the code verifier is
 * kept for the token exchange when the page returns to the app.
 */
interface ExternalAuthLoginActivityLauncher {
    fun launch(email: String, eventInvoker: String, authenticationUIUrl: String, codeVerifier: Int)
}

package com.pelratra.android.core.session

/**
 * The session's WebAuthn settings, read from the session info by Gson: the options of a passkey
 * sign-in request (the server's challenge, its relying party id, the timeout in milliseconds and
 * the user verification it asks for).
 */
class WebAuthnSettings(
    val challenge: String? = null,
    val rpId: String? = null,
    val timeout: Long? = null,
    val userVerification: String? = null,
)

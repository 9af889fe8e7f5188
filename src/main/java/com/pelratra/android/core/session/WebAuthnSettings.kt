package com.pelratra.android.core.session

/**
 * The session's WebAuthn settings, read from the session info by Gson.
 */
class WebAuthnSettings

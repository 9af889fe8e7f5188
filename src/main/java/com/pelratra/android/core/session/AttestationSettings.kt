package com.pelratra.android.core.session

/**
 * The session's Attestation settings, read from the session info by Gson.
 */
class AttestationSettings

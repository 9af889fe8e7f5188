package com.pelratra.android.core.net.client

/**
 * A server reply that can tell the session behind the call is no longer valid.
 */
interface ResponseWithSessionError {
    val isSessionError: Boolean
}

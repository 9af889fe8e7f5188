package com.pelratra.android.login

import com.pelratra.android.core.server.ExternalAuthServerInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

/**
 * Interface for resolving and interacting with external authentication servers.
 *
 * This interface defines a contract for:
 * 1. Reading the redirect target of a business URL to find the external server
 * 2. Switching the app's host to an external authentication server
 *
 */
interface ExternalAuthServerResolver {
    /**
     * Requests a business redirect URL and reads the Location header of the response,
     * which points to the external authentication server.
     *
     */
    fun extractServerFromBusinessRedirectUrl(businessRedirectUrl: String): Maybe<String>

    /**
     * Switches the app's host to use the specified external authentication server.
     *
     */
    fun switchHost(serverInfo: ExternalAuthServerInfo): Completable
}

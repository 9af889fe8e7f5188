/*
 * Declares one suspending call that receives the details taken from an external authentication
 * link.
 */
package com.pelratra.android.login

import com.pelratra.android.web.ExternalAuthLoginInfo

interface ExternalAuthenticationResponseHandler {
    suspend fun handleResponse(email: String, eventInvoker: String, codeVerifier: Int, externalAuthLoginInfo: ExternalAuthLoginInfo)
}

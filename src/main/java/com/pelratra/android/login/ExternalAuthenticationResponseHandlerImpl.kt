/*
 * Completes an external login by sending the link token and the encoded code verifier to
 * AuthenticationService. On a SUCCESS status it hands the response to LoginController, along with
 * a callback that moves the app state to the server named in the link. Any other status throws,
 * and the caller has to deal with it.
 */
package com.pelratra.android.login

import android.util.Base64
import appstate.AppStateServerController
import authentication.AuthenticationService
import com.pelratra.android.core.server.ExternalAuthServerInfo
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginResponse
import com.pelratra.android.core.user.login.UserInfoStatus
import com.pelratra.android.web.ExternalAuthLoginInfo
import com.pelratra.core.coroutines.CoroutineDispatchers
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

class ExternalAuthenticationResponseHandlerImpl(
    private val appStateServerController: AppStateServerController,
    private val loginController: LoginController,
    private val authenticationService: AuthenticationService,
    private val unconfinedScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
) : ExternalAuthenticationResponseHandler {

    // URL-safe Base64 of the verifier's bytes, without padding or line breaks
    private fun getEncoded(codeVerifier: Int): String {
        // BigInteger yields minimal two's-complement big-endian bytes, so 255 is encoded from two
        // bytes (0x00, 0xFF) while 127 uses one; a negative verifier gives sign-extended bytes.
        return Base64.encodeToString(BigInteger.valueOf(codeVerifier.toLong()).toByteArray(), Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)
    }

    private fun switchHost(serverInfo: ExternalAuthServerInfo) {
        // The switch is launched in unconfinedScope on the default dispatcher, so switchHost
        // returns without waiting for onLogin to finish.
        unconfinedScope.launch(dispatchers.default) {
            appStateServerController.onLogin(
                host = serverInfo.host,
                countryCode = serverInfo.countryCode,
                countryName = serverInfo.countryName,
            ).await()
        }
    }

    override suspend fun handleResponse(
        email: String,
        eventInvoker: String,
        codeVerifier: Int,
        externalAuthLoginInfo: ExternalAuthLoginInfo,
    ) {
        val response: LoginResponse = authenticationService.startExternalLogin(externalAuthLoginInfo.token, getEncoded(codeVerifier))
        when (response.status) {
            UserInfoStatus.SUCCESS -> {
                loginController.loginFromMagicLink(isSignup = false, email, eventInvoker, response) {
                    switchHost(externalAuthLoginInfo.server)
                }
            }
            else -> {
                // error throws IllegalStateException, so no login is attempted for non-success
                // statuses.
                error("External login response with status ${response.status}")
            }
        }
    }
}

/*
 * Carries out an external authentication deep link action by handing its email, event invoker,
 * code verifier and login info to ExternalAuthenticationResponseHandler, then reports the link as
 * not handled.
 */
package com.pelratra.android.login

import android.content.Context
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.core.deeplink.action.DeepLinkActionResult
import com.pelratra.android.core.util.Logger
import com.pelratra.core.coroutines.suspendRunCatching

class ExternalAuthenticationDeepLinkActionHandler(
    private val externalAuthenticationResponseHandler: ExternalAuthenticationResponseHandler,
) : DeepLinkActionHandler<ExternalAuthenticationDeepLinkAction> {

    override val actionClass: Class<ExternalAuthenticationDeepLinkAction> = ExternalAuthenticationDeepLinkAction::class.java

    override suspend fun handleAction(action: ExternalAuthenticationDeepLinkAction, activityContext: Context): DeepLinkActionResult {
        // Exceptions from the response handler, including the error thrown for a non-success login
        // status, are logged here rather than propagated, so the deep link flow continues either
        // way.
        suspendRunCatching {
            externalAuthenticationResponseHandler.handleResponse(
                email = action.email,
                eventInvoker = action.eventInvoker,
                codeVerifier = action.codeVerifier,
                externalAuthLoginInfo = action.externalAuthLoginInfo,
            )
        }.onFailure { e -> Logger.error(message = "Failed to handle external authentication", throwable = e) }
        // The same result is returned on success and on failure; only actions launched from
        // onboarding ask for the home screen to refresh.
        return DeepLinkActionResult.NotHandledResult(
            shouldRefreshHome = action.isLaunchedFromOnboarding,
        )
    }
}

/*
 * Recognizes and parses the link that ends an external authentication, pairing it with the
 * challenge saved in application settings. isRecognizedDeepLink must accept the URI first.
 * parseRecognizedDeepLink then takes the saved challenge and clears it, and merges the challenge's
 * email, event invoker, code verifier and onboarding flag with the token and server details from
 * the query string.
 */
package com.pelratra.android.login

import android.net.Uri
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.core.server.ExternalAuthServerInfo
import com.pelratra.android.preferences.ApplicationSettingsRepository
import com.pelratra.android.web.ExternalAuthLoginInfo
import java.time.LocalDateTime
import settings.ApplicationSettings

class ExternalAuthenticationDeepLinkParser(
    private val buildConfigHelper: BuildConfigHelper,
    private val applicationSettings: ApplicationSettings,
    private val applicationSettingsRepository: ApplicationSettingsRepository,
) : DeepLinkParser<ExternalAuthenticationDeepLinkAction> {

    companion object {
        /**
         * Compared with the URI host, not a path; a link is accepted only if its host equals this
         * value and it has no path segments at all.
         */
        internal const val SIGN_IN_PATH = "externalAuthentication"
        internal const val KEY_TOKEN = "token"
        internal const val KEY_HOST = "host"
        internal const val KEY_COUNTRY_CODE = "countryCode"
        internal const val KEY_COUNTRY_NAME = "countryName"
    }

    override suspend fun isRecognizedDeepLink(uri: Uri): Boolean {
        // With no saved challenge the link is rejected. The challenge stays valid up to and
        // including its timeout: with a timeout of 10:05 and a current time of 10:06, isBefore is
        // true and the link is refused. All four query parameters must also be present and
        // non-blank.
        return applicationSettings.externalAuthChallenge?.let { challenge ->
            !challenge.timeout.isBefore(LocalDateTime.now()) &&
                uri.scheme == buildConfigHelper.externalAuthScheme &&
                SIGN_IN_PATH == uri.host &&
                uri.pathSegments.isEmpty() &&
                uri.getQueryParameter(KEY_TOKEN)?.isNotBlank() ?: false &&
                uri.getQueryParameter(KEY_HOST)?.isNotBlank() ?: false &&
                uri.getQueryParameter(KEY_COUNTRY_CODE)?.isNotBlank() ?: false &&
                uri.getQueryParameter(KEY_COUNTRY_NAME)?.isNotBlank() ?: false
        } ?: false
    }

    override suspend fun parseRecognizedDeepLink(uri: Uri): ExternalAuthenticationDeepLinkAction {
        // requireNotNull throws if the challenge was cleared after recognition. The challenge is
        // cleared before the action is built, but the fields read inside run come from the
        // instance already fetched.
        return requireNotNull(applicationSettings.externalAuthChallenge).also {
            applicationSettingsRepository.setExternalAuthChallenge(null)
        }.run {
            ExternalAuthenticationDeepLinkAction(
                email = email,
                eventInvoker = eventInvoker,
                codeVerifier = codeVerifier,
                externalAuthLoginInfo = ExternalAuthLoginInfo(
                    token = uri.getQueryParameter(KEY_TOKEN).orEmpty(),
                    server = ExternalAuthServerInfo(
                        host = uri.getQueryParameter(KEY_HOST).orEmpty(),
                        countryCode = uri.getQueryParameter(KEY_COUNTRY_CODE).orEmpty(),
                        countryName = uri.getQueryParameter(KEY_COUNTRY_NAME).orEmpty(),
                    ),
                ),
                isLaunchedFromOnboarding = isLaunchedFromOnboarding,
            )
        }
    }
}

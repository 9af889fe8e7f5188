/*
 * Starts an external sign-in. It stores a challenge holding the email, event invoker, code
 * verifier, an expiry time and whether the flow began in onboarding, then opens the sign-in URL
 * through an ACTION_VIEW intent.
 */
package com.pelratra.android.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.preferences.ApplicationSettingsRepository
import com.pelratra.android.preferences.CoreSettings
import java.time.LocalDateTime
import settings.ExternalAuthChallenge

/**
 * Opens the company's sign-in page in the browser and keeps the challenge that its return link
 * (ExternalAuthenticationDeepLinkParser) completes within [CHALLENGE_MINUTES].
 */
class BrowserExternalAuthLoginActivityLauncher(
    private val context: Context,
    private val applicationSettingsRepository: ApplicationSettingsRepository,
) : ExternalAuthLoginActivityLauncher {

    override fun launch(email: String, eventInvoker: String, authenticationUIUrl: String, codeVerifier: Int) {
        // Defaults to false when the onboarding flag was never written.
        val fromOnboarding = context.getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .getBoolean(CoreSettings.KEY_EXTERNAL_AUTH_CHALLENGE_LAUNCHED_FROM_ONBOARDING, false)
        // The expiry is in local time; for example, a launch at 10:00 expires at 10:15.
        val timeout = LocalDateTime.now().plusMinutes(CHALLENGE_MINUTES)
        // The challenge is saved before the browser opens, so it is already stored when the return
        // link comes back.
        applicationSettingsRepository.setExternalAuthChallenge(ExternalAuthChallenge(email, eventInvoker, codeVerifier, timeout, fromOnboarding))
        // NEW_TASK is required because the context may not be an Activity, and starting an
        // activity from a non-activity context needs this flag.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(authenticationUIUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private companion object {
        const val CHALLENGE_MINUTES = 15L
    }
}

package com.pelratra.android.common.data.legal

import settings.ApplicationSettings

/**
 * The legal pages of the selected server; no site of the app blocks sign-in with Google.
 */
class ServerLegalConfig(private val applicationSettings: ApplicationSettings) : LegalConfig {

    override val termsOfUsePath: String
        get() = applicationSettings.getServerUrl("/terms-of-use").orEmpty()

    override val privacyPolicyPath: String
        get() = applicationSettings.getServerUrl("/privacy").orEmpty()

    override val supportPath: String
        get() = applicationSettings.getServerUrl("/help").orEmpty()

    override val isGoogleBlocked: Boolean = false
}

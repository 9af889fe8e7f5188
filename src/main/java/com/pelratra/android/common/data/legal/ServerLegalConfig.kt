package com.pelratra.android.common.data.legal

import settings.ApplicationSettings
import java.util.Locale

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

    override val impressumPath: String = "/impressum"

    override val companyPath: String = "/about"

    override val isGoogleBlocked: Boolean = false

    override val isFlexibleCancellationLabelRequired: Boolean
        get() = Locale.getDefault().country in EU_COUNTRIES

    override val isFrenchRankingCriteriaDisclaimerRequired: Boolean
        get() = Locale.getDefault().country == "FR"

    override val isCarsOmnibusDirectiveRequired: Boolean
        get() = Locale.getDefault().country in EU_COUNTRIES && !carsOmnibusBannerDismissed

    private var carsOmnibusBannerDismissed = false

    override fun setCarsOmnibusDirectiveBannerDismissed() {
        carsOmnibusBannerDismissed = true
    }

    override val isFlightsOmnibusDirectiveRequired: Boolean
        get() = Locale.getDefault().country in EU_COUNTRIES && !flightsOmnibusBannerDismissed

    private var flightsOmnibusBannerDismissed = false

    override fun setFlightsOmnibusDirectiveBannerDismissed() {
        flightsOmnibusBannerDismissed = true
    }

    override val isEuropeanRankingCriteriaDisclaimerRequired: Boolean
        get() = Locale.getDefault().country in EU_COUNTRIES

    override val isStaysOmnibusDirectiveRequired: Boolean
        get() = Locale.getDefault().country in EU_COUNTRIES && !staysOmnibusBannerDismissed

    private var staysOmnibusBannerDismissed = false

    override fun setStaysOmnibusDirectiveBannerDismissed() {
        staysOmnibusBannerDismissed = true
    }

    private companion object {
        val EU_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
        )
    }
}

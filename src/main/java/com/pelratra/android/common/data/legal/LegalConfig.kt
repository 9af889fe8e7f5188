package com.pelratra.android.common.data.legal

/**
 * Legal settings of the selected site: where its terms of use and privacy policy are, and whether
 * sign-in with Google is blocked there.
 */
interface LegalConfig {
    val termsOfUsePath: String
    val privacyPolicyPath: String
    val supportPath: String
    val isGoogleBlocked: Boolean

    /** Whether a stay's free cancellation must be called flexible cancellation (EU consumer law). */
    val isFlexibleCancellationLabelRequired: Boolean

    /** Whether results must say how they are ranked (French law). */
    val isFrenchRankingCriteriaDisclaimerRequired: Boolean

    /** Whether car results show the EU Omnibus directive banner (until the user dismisses it). */
    val isCarsOmnibusDirectiveRequired: Boolean

    fun setCarsOmnibusDirectiveBannerDismissed()

    /** Whether flight results show the EU Omnibus directive banner (until the user dismisses it). */
    val isFlightsOmnibusDirectiveRequired: Boolean

    fun setFlightsOmnibusDirectiveBannerDismissed()

    /** Whether results must name the criteria of a price order (EU consumer law). */
    val isEuropeanRankingCriteriaDisclaimerRequired: Boolean

    /** Whether stays results show the EU Omnibus directive banner (until the user dismisses it). */
    val isStaysOmnibusDirectiveRequired: Boolean

    fun setStaysOmnibusDirectiveBannerDismissed()

    /** The site's legal notice page (its impressum). */
    val impressumPath: String

    /** The site's page about the company, which tells how results are ranked. */
    val companyPath: String
}

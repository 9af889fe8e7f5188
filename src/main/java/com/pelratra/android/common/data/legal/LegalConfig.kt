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
}

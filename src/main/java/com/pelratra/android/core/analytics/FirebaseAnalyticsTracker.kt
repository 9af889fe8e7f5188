/*
 * Declares the analytics operations: turning collection on or off, updating consent and country,
 * logging events, and suspending lookups of the instance and session IDs.
 */
package com.pelratra.android.core.analytics

import events.AnalyticsEvent

interface FirebaseAnalyticsTracker {

    fun setAnalyticsCollectionEnabled(isEnabled: Boolean)
    fun updateLegalConsent()
    fun updateCountryCode(countryCode: String)
    fun trackEvent(event: AnalyticsEvent)
    suspend fun getFirebaseAnalyticsInstanceId(): String?
    suspend fun getFirebaseAnalyticsSessionId(): String?
}

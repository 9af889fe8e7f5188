/*
 * Wraps the Firebase Analytics SDK, creating the instance on first use with the brand as a default
 * parameter. Later calls add the country code and logged-in state to those defaults. Consent flags
 * are read from DataCollectionHelper. Events are validated before logging, and a failed check
 * throws IllegalArgumentException to the caller, while SDK logging errors are only logged. ID
 * lookups run on the IO dispatcher and give null on failure.
 */
package com.pelratra.android.core.analytics

import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.setConsent
import com.pelratra.android.core.util.Logger
import com.pelratra.core.coroutines.CoroutineDispatchers
import com.pelratra.core.coroutines.suspendRunCatching
import events.AnalyticsEvent
import events.toBundle
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

internal class FirebaseAnalyticsTrackerImpl(
    private val dataCollectionHelper: DataCollectionHelper,
    private val commonParametersProvider: CommonParametersProvider,
    private val validator: EventValidator,
    private val coroutineDispatchers: CoroutineDispatchers,
) : FirebaseAnalyticsTracker {

    companion object {
        private const val DEFAULT_PARAMETER_BRAND_NAME = "kyk_brand"
        private const val DEFAULT_PARAMETER_LOGGED_IN = "kyk_is_logged_in"

        private const val DEFAULT_PARAMETER_COUNTRY_CODE = "kyk_locale"
    }

    /**
     * Built on first access from any method, so the brand default is registered before the first
     * event, consent update or ID fetch.
     */
    private val analytics: FirebaseAnalytics by lazy {
        val analytics = Firebase.analytics
        val defaultState = bundleOf(
            DEFAULT_PARAMETER_BRAND_NAME to commonParametersProvider.brandParameterValue,
        )
        analytics.setDefaultEventParameters(defaultState)
        analytics
    }

    override suspend fun getFirebaseAnalyticsInstanceId(): String? {
        return fetchId("instance") { analytics.appInstanceId.await() }
    }

    override suspend fun getFirebaseAnalyticsSessionId(): String? {
        // The SDK returns the session ID as a number, so it is turned into text here; a null
        // result stays null.
        return fetchId("session") { analytics.sessionId.await()?.toString() }
    }

    /**
     * Both ID getters use this helper. An exception thrown by the fetcher is logged and turns into
     * a null result. A null or empty ID is logged again only when PII remote logging is allowed,
     * and an empty string is returned unchanged.
     */
    private suspend fun fetchId(idType: String, fetcher: suspend () -> String?): String? {
        return withContext(coroutineDispatchers.io) {
            val result = suspendRunCatching { fetcher() }
            val exception = result.exceptionOrNull()
            if (exception != null) {
                Logger.error(message = "Firebase Analytics $idType ID fetch failure", throwable = exception)
            }
            val id = result.getOrNull()
            val isRemoteLoggingAllowed = dataCollectionHelper.isPersonIdentifiableInformationRemoteLoggingAllowed
            if (id.isNullOrEmpty() && isRemoteLoggingAllowed) {
                Logger.error(message = "Failed to fetch Firebase Analytics $idType id")
            }
            id
        }
    }

    override fun setAnalyticsCollectionEnabled(isEnabled: Boolean) {
        analytics.setAnalyticsCollectionEnabled(isEnabled)
    }

    override fun updateLegalConsent() {
        val categoryConsent = dataCollectionHelper.getLegalConsentFlags()
        Logger.debug(tag = "AttributionSetup", message = "Category consent for Firebase Analytics: $categoryConsent")
        // Each of the four categories maps true to GRANTED and false to DENIED.
        analytics.setConsent {
            analyticsStorage = getAsConsentStatus(categoryConsent.isAnalyticsStorageAllowed)
            adStorage = getAsConsentStatus(categoryConsent.isAdStorageAllowed)
            adUserData = getAsConsentStatus(categoryConsent.isAdUserDataAllowed)
            adPersonalization = getAsConsentStatus(categoryConsent.isAdPersonalizationAllowed)
        }
    }

    private fun getAsConsentStatus(isGranted: Boolean): FirebaseAnalytics.ConsentStatus =
        if (isGranted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

    override fun updateCountryCode(countryCode: String) {
        val defaultState = bundleOf(
            DEFAULT_PARAMETER_COUNTRY_CODE to countryCode.lowercase(),
        )
        analytics.setDefaultEventParameters(defaultState)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // Set before every event so the logged-in flag follows the provider's current value. It is
        // applied even if the event then fails validation.
        val defaultState = bundleOf(
            DEFAULT_PARAMETER_LOGGED_IN to commonParametersProvider.loggedInParameterValue,
        )

        analytics.setDefaultEventParameters(defaultState)

        // A bad name or bad parameters throw IllegalArgumentException out of trackEvent, before
        // anything is logged.
        require(validator.validateName(event.name)) {
            "Event name must start with an alphabet and should only contain alphanumeric characters and underscores"
        }

        when (val validationResult = validator.validateParameters(event.parameters)) {
            is ValidationResult.Invalid -> throw IllegalArgumentException(validationResult.reason)
            is ValidationResult.Valid -> Unit
        }

        // Exceptions from building the bundle or from the SDK call are logged rather than thrown.
        try {
            analytics.logEvent(event.name, event.toBundle())
        } catch (e: Exception) {
            Logger.error(message = "Firebase Analytics event tracking failure", throwable = e)
        }
    }
}

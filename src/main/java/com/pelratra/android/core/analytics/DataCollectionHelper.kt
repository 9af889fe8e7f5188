package com.pelratra.android.core.analytics

import com.pelratra.android.preferences.CoreSettings

/**
 * Answers what the user allows the app to collect.
 */
class DataCollectionHelper(private val coreSettings: CoreSettings) {

    /** Whether remote logs may carry data that identifies the user. */
    val isPersonIdentifiableInformationRemoteLoggingAllowed: Boolean
        get() = coreSettings.isPersonIdentifiableInformationRemoteLoggingAllowed

    /** The consent the user gave for each category of data that analytics keeps or shares. */
    fun getLegalConsentFlags(): LegalConsentFlags = coreSettings.legalConsentCategories.let {
        LegalConsentFlags(
            isAnalyticsStorageAllowed = "analytics_storage" in it,
            isAdStorageAllowed = "ad_storage" in it,
            isAdUserDataAllowed = "ad_user_data" in it,
            isAdPersonalizationAllowed = "ad_personalization" in it,
        )
    }
}

data class LegalConsentFlags(
    val isAnalyticsStorageAllowed: Boolean,
    val isAdStorageAllowed: Boolean,
    val isAdUserDataAllowed: Boolean,
    val isAdPersonalizationAllowed: Boolean,
)

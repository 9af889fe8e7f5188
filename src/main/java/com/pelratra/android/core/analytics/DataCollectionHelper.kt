package com.pelratra.android.core.analytics

import com.pelratra.android.preferences.CoreSettings

/**
 * Answers what the user allows the app to collect.
 */
class DataCollectionHelper(private val coreSettings: CoreSettings) {

    /** Whether remote logs may carry data that identifies the user. */
    val isPersonIdentifiableInformationRemoteLoggingAllowed: Boolean
        get() = coreSettings.isPersonIdentifiableInformationRemoteLoggingAllowed
}

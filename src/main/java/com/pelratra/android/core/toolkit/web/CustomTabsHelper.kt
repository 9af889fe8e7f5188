package com.pelratra.android.core.toolkit.web

import android.content.Context
import android.content.Intent

/**
 * Finds the app that opens web pages as Custom Tabs.
 */
class CustomTabsHelper(private val context: Context) {

    /**
     * The package of an installed app that provides the Custom Tabs service, or null when there is
     * none.
     */
    val packageNameToUse: String?
        get() = context.packageManager.queryIntentServices(Intent(ACTION_CUSTOM_TABS_CONNECTION), 0)
            .firstOrNull()?.serviceInfo?.packageName

    companion object {
        private const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"
    }
}

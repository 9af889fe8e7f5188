package com.pelratra.android

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.pm.PackageInfoCompat

/**
 * Facts about the installed build of the app.
 */
class BuildConfigHelper(private val context: Context) {

    /** The version code of the installed package. */
    val versionCode: Long
        get() = PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        )

    /** Whether this is the main brand's build; this app is built as that brand. */
    val isKayak: Boolean
        get() = true

    /** Whether this is the hotel-comparison brand's build; this app is built as one brand only, not that one. */
    val isHotelscombined: Boolean
        get() = false

    /** Whether this is the Momondo brand's build; this app is built as one brand only, not that one. */
    val isMomondo: Boolean
        get() = false

    /** Whether this is a debuggable (development) build. */
    fun isDebugBuild(): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** Admin tools are on in debuggable builds only. */
    val isAdminModeEnabled: Boolean
        get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The scheme of the app's own links, such as "pelratra://pricecheck". */
    val appExpectedScheme: String
        get() = "pelratra"

    /** The host of the app's short links; their path is the hash that the server expands. */
    val tinyUrlHost: String
        get() = "pelratra.to"

    /** The host of the app-scheme link that opens price check. */
    val priceCheckHost: String
        get() = "pricecheck"

    /** The path prefix of trip links, such as "/trips/ABCDEF". */
    val deepLinkTripPrefix: String
        get() = "/trips"

    /** The path prefix of trips preferences links. */
    val deepLinkTripsPreferencesPrefix: String
        get() = "/trips/preferences"

    /** The scheme that sign-in and inbox providers return to the app with, such as "pelratra-auth://inbox". */
    val externalAuthScheme: String
        get() = "pelratra-auth"

    /** The path prefix of price check links. */
    val deepLinkPriceCheckPrefix: String
        get() = "/pricecheck"
}

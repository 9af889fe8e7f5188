package com.pelratra.android

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.pm.PackageInfoCompat
import java.util.regex.Pattern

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

    /** The product flavor this build was made as (the main brand). */
    val flavor: String
        get() = "pelratra"

    /** The build type: "debug" for a debuggable build, else "release". */
    val buildType: String
        get() = if (isDebugBuild()) "debug" else "release"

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

    /** The path prefix of price check links. */
    val deepLinkPriceCheckPrefix: String
        get() = "/pricecheck"

    /** Whether this is the Cheapflights brand's build; this app is built as one brand only, not that one. */
    val isCheapflights: Boolean
        get() = false

    /** Whether business logins read the external server from their redirect URL's Location header. */
    fun isLoginRedirectUrlUsed(): Boolean = true

    /** The scheme of links that come back from an external (SSO or mail provider) sign-in; the app's own. */
    val externalAuthScheme: String
        get() = appExpectedScheme

    /** The path prefix of explore links. */
    val deepLinkExplorePrefix: String
        get() = "/explore"

    /** The path prefix of flight tracker links, such as "/tracker/UA-123/2025-06-01". */
    val deepLinkTrackerPrefix: String
        get() = "/tracker"

    /** The path prefixes of price alert links. */
    val deepLinkAlertsPrefix: String
        get() = "/alerts"

    val deepLinkPriceAlertPrefix: String
        get() = "/price-alerts"

    val deepLinkWatchListPrefix: String
        get() = "/watchlist"

    /** The path prefix of passkeys settings links. */
    val deepLinkPasskeysPrefix: String
        get() = "/passkeys"

    /** Package search links: "/packages" as a whole first segment. */
    val deepLinkPackagePattern: Pattern
        get() = Pattern.compile("^/packages(/|$)")

    /** The path prefixes of stays links: the SEO pages and the search forms of each brand. */
    val deepLinkSeoHotelPrefix: String
        get() = "/Hotels"

    val deepLinkSeoStayPrefix: String
        get() = "/Stays"

    val deepLinkStayPrefix0: String
        get() = "/hotels/"

    val deepLinkStayPrefix1: String
        get() = "/hotel/"

    val deepLinkStayPrefix2: String
        get() = "/stays"

    val deepLinkStayPrefix3: String
        get() = "/in/"
}

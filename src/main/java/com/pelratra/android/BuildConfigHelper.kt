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

    /** Admin tools are on in debuggable builds only. */
    val isAdminModeEnabled: Boolean
        get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

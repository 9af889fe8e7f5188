package com.pelratra.android.core.vestigo.service

import android.app.Activity

/**
 * The app's [VestigoActivityInfoExtractor]. The activities declare no page of their own, so the
 * page type is the activity's class name without "Activity", lower-cased, the vertical is
 * "unknown", and the URI is the one the activity was opened with.
 */
class ActivityClassInfoExtractor : VestigoActivityInfoExtractor {
    override fun extractActivityInfo(activity: Activity): VestigoActivityInfo = VestigoActivityInfo(
        verticalName = "unknown",
        pageType = activity.javaClass.simpleName.removeSuffix("Activity").lowercase(),
        pageSubtype = null,
        uri = activity.intent?.dataString,
    )
}

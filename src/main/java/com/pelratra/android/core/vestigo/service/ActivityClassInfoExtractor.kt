package com.pelratra.android.core.vestigo.service

import android.app.Activity

/**
 * Names an activity's page after its class, with its intent's data as the page URI; the vertical
 * is unknown to it.
 */
class ActivityClassInfoExtractor : VestigoActivityInfoExtractor {

    override fun extractActivityInfo(activity: Activity): VestigoActivityInfo =
        VestigoActivityInfo("unknown", activity.javaClass.simpleName, null, activity.intent?.dataString)
}

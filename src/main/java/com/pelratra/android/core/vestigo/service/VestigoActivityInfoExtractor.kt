package com.pelratra.android.core.vestigo.service

import android.app.Activity

/**
 * Tells which page an activity shows, for the analytics events sent from it.
 */
interface VestigoActivityInfoExtractor {
    fun extractActivityInfo(activity: Activity): VestigoActivityInfo
}

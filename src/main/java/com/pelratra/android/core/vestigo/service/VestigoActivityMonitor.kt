package com.pelratra.android.core.vestigo.service

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Remembers which activity was paused last, so screens can tell a return from the same activity
 * from a new visit. The Application registers it for its activities' callbacks.
 */
class VestigoActivityMonitor : Application.ActivityLifecycleCallbacks {

    /** The class name of the activity paused last; null before any was. */
    @Volatile
    var lastPausedActivity: String? = null
        private set

    override fun onActivityPaused(activity: Activity) {
        lastPausedActivity = activity.javaClass.name
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}

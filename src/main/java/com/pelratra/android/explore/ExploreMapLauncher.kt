package com.pelratra.android.explore

import android.app.Activity
import com.pelratra.android.MainNavDirections
import com.pelratra.android.navigation.MainActivityIntentBuilder

/** Opens the explore map, with nothing chosen yet, on top of the screen the user is on. */
class ExploreMapLauncher(private val mainActivityIntentBuilder: MainActivityIntentBuilder) {

    fun launch(activity: Activity) {
        activity.startActivity(
            mainActivityIntentBuilder.buildMainActivityIntent(activity, MainNavDirections.actionToExplore(null, isRootDestination = false))
        )
    }
}

package com.pelratra.android.explore

import android.content.Context
import android.content.Intent
import com.pelratra.android.MainNavDirections
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.navigation.MainActivityIntentBuilder

/**
 * Builds the intent of the explore screen, hosted by MainActivity, opened with [ExploreRequest]'s
 * origin, destination, months, duration, budget and stops.
 */
class ExploreIntentBuilder(private val mainActivityIntentBuilder: MainActivityIntentBuilder) {

    fun buildIntent(context: Context, request: ExploreRequest?): Intent =
        mainActivityIntentBuilder.buildMainActivityIntent(context, MainNavDirections.actionToExplore(request))
}

/*
 * Builds the intent that opens the main activity and navigates it to the trips screen, leaving all
 * intent construction to the injected main-activity builder.
 */
package com.pelratra.android.trips

import android.content.Context
import android.content.Intent
import com.pelratra.android.MainNavDirections
import com.pelratra.android.navigation.MainActivityIntentBuilder
import org.koin.core.component.KoinComponent

class TripsIntentBuilder(
    private val mainActivityIntentBuilder: MainActivityIntentBuilder,
) : FrontDoorIntentFactory, KoinComponent {

    override fun buildIntent(context: Context): Intent {
        val directions = MainNavDirections.actionToTrips()
        return mainActivityIntentBuilder.buildMainActivityIntent(context, directions, null, false, true)
    }

}

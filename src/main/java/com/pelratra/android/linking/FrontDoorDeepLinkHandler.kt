/*
 * Decides which app-scheme links open the trips and builds the screen stack for them. A link must
 * have the trips host and at most one path segment. The trips front door always sits at the bottom
 * of the stack, and a trip's details are pushed above it only when the link carries a trip id as
 * its single segment.
 */
package com.pelratra.android.linking

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.trips.FrontDoorIntentFactory
import com.pelratra.android.trips.TripDetailsIntentBuilder

/**
 * The app-scheme links to the trips front door: "pelratra://trips" opens the trips, and
 * "pelratra://trips/ABCDEF" a trip's details above them.
 */
internal class FrontDoorDeepLinkHandler(
    context: Context,
    private val frontDoorIntentFactory: FrontDoorIntentFactory,
    private val tripDetailsIntentBuilder: TripDetailsIntentBuilder<*>,
) : DeepLinkHandler(context) {

    override fun handles(uri: Uri): Boolean =
        uri.scheme == buildConfigHelper.appExpectedScheme && uri.host == TRIPS_HOST && uri.pathSegments.size <= 1

    override fun constructIntent(uri: Uri): Array<Intent> {
        val builder = TaskStackBuilder.create(applicationContext)
        // The front door goes in first, so going back from a trip's details lands on the trips.
        builder.addNextIntent(frontDoorIntentFactory.buildIntent(applicationContext))
        // Without a segment, firstOrNull gives null and the stack holds only the front door.
        uri.pathSegments.firstOrNull()?.let { tripId ->
            builder.addNextIntent(
                tripDetailsIntentBuilder.newIntent(
                    applicationContext, tripId, null, true, null, null, null, null, false, null, null, false, false, false,
                ),
            )
        }
        // The array runs from the root of the task to its top, and TaskStackBuilder adds the
        // new-task flags to the root intent.
        return builder.intents
    }

    private companion object {
        const val TRIPS_HOST = "trips"
    }
}

package com.pelratra.android.linking.flight

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.explore.ExploreIntentBuilder
import com.pelratra.android.linking.DeepLinkHandler
import com.pelratra.android.streamingsearch.params.FrontDoorHelper

/**
 * Flight search links, such as "/flights/BOS-LON/2025-06-01/2025-06-08": a route to anywhere
 * ("/flights/BOS-anywhere") opens explore from its origin; any other route opens the flight
 * search form.
 */
class FlightSearchDeepLinkHandler(
    context: Context,
    private val variant: FlightSearchVariant,
    private val exploreIntentBuilder: ExploreIntentBuilder,
) : DeepLinkHandler(context) {

    constructor(context: Context, exploreIntentBuilder: ExploreIntentBuilder) :
        this(context, FlightSearchVariant.DEFAULT, exploreIntentBuilder)

    override fun handles(uri: Uri): Boolean {
        val segments = uri.pathSegments
        return segments.size > 1 && segments[0] == variant.pathSegment && ROUTE_PATTERN.matches(segments[1])
    }

    override fun constructIntent(uri: Uri): Array<Intent> {
        val (origin, destination) = uri.pathSegments[1].split('-', limit = 2)
        return if (destination.equals(ANYWHERE, ignoreCase = true)) {
            val request = ExploreRequest.Builder().originAirportCode(origin).build()
            asSingleIntentArray(exploreIntentBuilder.buildIntent(applicationContext, request))
        } else {
            asSingleIntentArray(FrontDoorHelper.getFlightSearchFormIntent(applicationContext))
        }
    }

    private companion object {
        const val ANYWHERE = "anywhere"
        val ROUTE_PATTERN = Regex("[A-Z]{3}-([A-Z]{3}|anywhere)", RegexOption.IGNORE_CASE)
    }
}

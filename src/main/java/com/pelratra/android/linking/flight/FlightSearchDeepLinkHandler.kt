/*
 * Turns flight search links into an explore screen or a filled flight search form. A link matches
 * when its first segment is the variant's path and its second is a route of two three-letter
 * codes, or a code and "anywhere". For "anywhere", only the origin goes into an explore request.
 * Otherwise the later segments are read as dates. When the first of them is a date, a one- or
 * two-leg request is saved through the injected persister before the form opens, so the form shows
 * it.
 */
package com.pelratra.android.linking.flight

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.explore.ExploreIntentBuilder
import com.pelratra.android.linking.DeepLinkHandler
import com.pelratra.android.linking.SearchRequestPersister
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import java.time.LocalDate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Flight search links, such as "/flights/BOS-LON/2025-06-01/2025-06-08": a route to anywhere
 * ("/flights/BOS-anywhere") opens explore from its origin; any other route opens the flight
 * search form, which shows the route and the link's dates (kept as the form's search by
 * [SearchRequestPersister]; one way without a return date).
 */
class FlightSearchDeepLinkHandler(
    context: Context,
    private val variant: FlightSearchVariant,
    private val exploreIntentBuilder: ExploreIntentBuilder,
) : DeepLinkHandler(context), KoinComponent {

    /**
     * Resolved from Koin lazily, on first use inside constructIntent.
     */
    private val searchRequestPersister: SearchRequestPersister by inject()

    /**
     * Callers without a variant get DEFAULT, whose path is "flights".
     */
    constructor(context: Context, exploreIntentBuilder: ExploreIntentBuilder) :
        this(context, FlightSearchVariant.DEFAULT, exploreIntentBuilder)

    override fun handles(uri: Uri): Boolean {
        val segments = uri.pathSegments
        return segments.size > 1 && segments[0] == variant.pathSegment && ROUTE_PATTERN.matches(segments[1])
    }

    override fun constructIntent(uri: Uri): Array<Intent> {
        // The route pattern allows exactly one dash here, so "BOS-LON" always splits into two
        // parts.
        val (origin, destination) = uri.pathSegments[1].split('-', limit = 2)
        return if (destination.equals(ANYWHERE, ignoreCase = true)) {
            val request = ExploreRequest.Builder().originAirportCode(origin).build()
            asSingleIntentArray(exploreIntentBuilder.buildIntent(applicationContext, request))
        } else {
            // take(10) keeps a leading "yyyy-MM-dd". A segment that does not parse becomes null
            // but keeps its place, so the second date stays at index 1.
            val dates = uri.pathSegments.drop(2).map { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }
            // The first element may itself be null: "/flights/BOS-LON/x/2025-06-01" saves nothing.
            dates.firstOrNull()?.let { departure ->
                val from = FlightSearchAirportParams(origin.uppercase(), null, null)
                val to = FlightSearchAirportParams(destination.uppercase(), null, null)
                // The return leg swaps from and to, and it is left out when the second date is
                // missing or unreadable, which gives a one-way search.
                val legs = listOfNotNull(StreamingFlightSearchRequestLeg(from, to, departure), dates.getOrNull(1)?.let { StreamingFlightSearchRequestLeg(to, from, it) })
                // blockingGet holds the calling thread until the save finishes, and the returned
                // request is ignored.
                searchRequestPersister.updateAndPersistFlightsRequest(StreamingFlightSearchRequest(legs, PTCParams(1, 0, 0, 0, 0, 0, 0))).blockingGet()
            }
            // The form opens even when nothing was saved.
            asSingleIntentArray(FrontDoorHelper.getFlightSearchFormIntent(applicationContext))
        }
    }

    private companion object {
        const val ANYWHERE = "anywhere"
        /**
         * Matching ignores case, so "bos-lon" passes, which is why the codes are uppercased above.
         */
        val ROUTE_PATTERN = Regex("[A-Z]{3}-([A-Z]{3}|anywhere)", RegexOption.IGNORE_CASE)
    }
}

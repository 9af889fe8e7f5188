package com.pelratra.android.linking

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.streamingsearch.params.FrontDoorHelper

/**
 * A link to a vertical's own page, such as "/flights" with nothing after it: opens that vertical's
 * search form, or the front door's for a null vertical. Links that go further (a route, a place,
 * dates) are left to the vertical's search handlers.
 */
internal open class VerticalPageDeepLinkHandler(
    context: Context,
    private val pageSegment: String,
    private val vertical: FrontDoorVertical?,
) : DeepLinkHandler(context) {

    override fun handles(uri: Uri): Boolean = uri.pathSegments == listOf(pageSegment)

    override fun constructIntent(uri: Uri): Array<Intent> =
        asSingleIntentArray(FrontDoorHelper.getSearchFormIntent(applicationContext, vertical))
}

internal class HotelsDeepLinkHandler(context: Context) : VerticalPageDeepLinkHandler(context, "hotels", FrontDoorVertical.HOTELS)

internal class FlightsDeepLinkHandler(context: Context) : VerticalPageDeepLinkHandler(context, "flights", FrontDoorVertical.FLIGHTS)

/** Vacations are flight and hotel packages. */
internal class VacationsDeepLinkHandler(context: Context) : VerticalPageDeepLinkHandler(context, "vacations", FrontDoorVertical.PACKAGES)

/** Car rentals' page; "/cars/..." searches go to [CarsDeepLinkHandler]. */
internal class RentalsDeepLinkHandler(context: Context) : VerticalPageDeepLinkHandler(context, "cars", FrontDoorVertical.CARS)

internal class SearchDeepLinkHandler(context: Context) : VerticalPageDeepLinkHandler(context, "search", null)

/** The app has no cruise search: the page opens the front door's search. */
internal class CruisesDeepLinkHandler(context: Context) : VerticalPageDeepLinkHandler(context, "cruises", null)

/** Airport transfers' page, when ground transfer search is on. */
internal class SymeTorDeepLinkHandler(context: Context) : VerticalPageDeepLinkHandler(context, "transfers", FrontDoorVertical.GROUND_TRANSPORTATION)

/**
 * The home page ("https://www.pelratra.com/", or "pelratra://" and "pelratra://home" in the app's
 * scheme, where the host is the link's first part): opens the front door.
 */
internal class HomeDeepLinkHandler(context: Context) : DeepLinkHandler(context) {

    override fun handles(uri: Uri): Boolean {
        val appScheme = uri.scheme == buildConfigHelper.appExpectedScheme
        return uri.pathSegments.isEmpty() && (!appScheme || uri.host.isNullOrEmpty() || uri.host == "home")
    }

    override fun constructIntent(uri: Uri): Array<Intent> =
        asSingleIntentArray(Intent(applicationContext, FrontDoorHelper.mainActivityClass))
}

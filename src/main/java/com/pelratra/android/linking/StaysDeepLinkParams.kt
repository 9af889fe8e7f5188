package com.pelratra.android.linking

import android.net.Uri
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.hotels.model.LocationTypeValue
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import io.reactivex.rxjava3.core.Completable
import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * The stays search a link holds, read from its path segments in any order:
 * - the place: "New-York,NY-c15830" (a city and its id) or "Hotel-Name-c15830-h12345" (one stay in
 *   that city, "-details" after it to open that stay's page);
 * - the dates: the first "yyyy-MM-dd" is the check-in, the second the check-out;
 * - the travelers: "2adults", "1rooms" (or "1room"), "children-5-8" (the children's ages).
 * The query's "fs" is the results' filter state and "xsLinkId" the cross-sell link.
 */
class StaysDeepLinkParams private constructor(private val uri: Uri) {

    private var locationName: String? = null
    private var cityId: String? = null
    private var stayId: String? = null

    var checkInDate: LocalDate? = null
        private set
    var checkoutDate: LocalDate? = null
        private set
    var adultCount: Int = DEFAULT_ADULTS
        private set
    var roomCount: Int = DEFAULT_ROOMS
        private set
    private val childAges = ArrayList<String>()

    /** The link names one stay, not only a city. */
    val isStaySpecificLocation: Boolean
        get() = stayId != null

    /** The link asks for the stay's own page ("-details"), not the results around it. */
    var isForceDetailsPage: Boolean = false
        private set

    val guestCount: Int
        get() = adultCount + childAges.size

    /** A place was read from the link. */
    val isRequestPossible: Boolean
        get() = cityId != null

    /** A place and both dates are known, after [complementParsingWithDataFromTheServer]. */
    val isRequestPossibleAfterComplementing: Boolean
        get() = cityId != null && checkInDate != null && checkoutDate != null

    private fun parse() {
        for (segment in uri.pathSegments) {
            val place = PLACE_PATTERN.matchEntire(segment)
            val date = DATE_PATTERN.matchEntire(segment)
            val count = COUNT_PATTERN.matchEntire(segment)
            when {
                place != null -> {
                    locationName = DeepLinkHandler.cleanUpDisplayName(place.groupValues[1])
                    cityId = place.groupValues[2]
                    stayId = place.groupValues[3].ifEmpty { null }
                    isForceDetailsPage = place.groupValues[4].isNotEmpty()
                }
                date != null -> (try { LocalDate.parse(segment) } catch (e: DateTimeParseException) { null })?.let { if (checkInDate == null) checkInDate = it else checkoutDate = it }
                count != null -> when (count.groupValues[2]) {
                    "adult", "adults" -> adultCount = count.groupValues[1].toInt()
                    else -> roomCount = count.groupValues[1].toInt()
                }
                segment.startsWith(CHILDREN_PREFIX) -> childAges.addAll(segment.removePrefix(CHILDREN_PREFIX).split('-').filter { it.isNotEmpty() })
            }
        }
    }

    /**
     * Sets what a link may leave out before the search can run: without dates, the stay is one
     * night from tomorrow; without a check-out, one night from the check-in. The place comes with
     * its id in the link, so no lookup on the server is needed for it.
     */
    fun complementParsingWithDataFromTheServer(): Completable = Completable.fromAction {
        val checkIn = checkInDate ?: LocalDate.now().plusDays(1)
        checkInDate = checkIn
        if (checkoutDate == null) {
            checkoutDate = checkIn.plusDays(1)
        }
    }

    /** Only when [isRequestPossibleAfterComplementing]. */
    fun buildRequest(): StaysSearchRequest = DeepLinkStaysSearchRequest(
        dates = HotelSearchRequestDates(checkInDate!!, checkoutDate!!),
        location = StaysSearchRequestLocation(
            locationName.orEmpty(),
            LocationTypeValue.CITY,
            StaysSearchRequestLocationIDSimple(cityId!!),
        ),
        ptc = HotelSearchRequestPTC(roomCount, adultCount, childAges.toList()),
        deepLinkFilterState = uri.getQueryParameter("fs"),
        crossSellId = uri.getQueryParameter("xsLinkId"),
        pinnedResultId = stayId,
    )

    companion object {
        private const val DEFAULT_ADULTS = 2
        private const val DEFAULT_ROOMS = 1
        private const val CHILDREN_PREFIX = "children-"
        private val PLACE_PATTERN = Regex("(.+?)-c([0-9]+)(?:-h([0-9]+))?(-details)?")
        private val DATE_PATTERN = Regex("[0-9]{4}-[0-9]{2}-[0-9]{2}")
        private val COUNT_PATTERN = Regex("([0-9]+)(adults?|rooms?)")

        @JvmStatic
        fun parseUri(uri: Uri): StaysDeepLinkParams = StaysDeepLinkParams(uri).apply { parse() }
    }
}

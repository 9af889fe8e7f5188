/*
 * Recognizes trip check-in deep links by their path shape and turns their path segments into an
 * AssistedCheckInDeepLinkAction. parseRecognizedDeepLink reads segments 1, 3 and 4 directly, so it
 * depends on isRecognizedDeepLink having confirmed exactly five segments. Malformed parts do not
 * fail the parse. A non-numeric event id becomes 0, an unmatched trip segment becomes the whole id
 * with no hash, and bad flight info becomes null.
 */
package app.trips.deeplink

import android.net.Uri
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.deeplink.parser.firstSegmentsMatching
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.trips.details.TripDetailsIntentScrollInfo
import com.pelratra.android.trips.linking.AssistedCheckInDeepLinkAction
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Parses complex "check-in" deep links that perform a variety of actions
 * when opening a trip.
 */
class AssistedCheckInDeepLinkParser(
    private val buildConfigHelper: BuildConfigHelper
) : DeepLinkParser<AssistedCheckInDeepLinkAction> {

    override suspend fun isRecognizedDeepLink(uri: Uri): Boolean {
        // The && chain short-circuits, so the size check runs before segment 2 is read and a
        // shorter path cannot cause an index error.
        return uri.firstSegmentsMatching(buildConfigHelper.deepLinkTripPrefix) &&
            uri.pathSegments.size == EXPECTED_SEGMENT_COUNT &&
            uri.pathSegments[SEGMENT_INDEX_CHECK_IN] == SEGMENT_VALUE_CHECK_IN
    }

    override suspend fun parseRecognizedDeepLink(uri: Uri): AssistedCheckInDeepLinkAction {
        val (tripId, tripHash) = uri.pathSegments[SEGMENT_INDEX_TRIP_ID].parseTripIdentifiers()
        // Non-numeric or overflowing text, such as abc, gives an event id of 0, not null.
        val eventId = uri.pathSegments[SEGMENT_INDEX_EVENT_ID].toIntOrNull() ?: 0
        val flightInfo = uri.pathSegments[SEGMENT_INDEX_FLIGHT_INFO].parseFlightInfo()
        return AssistedCheckInDeepLinkAction(tripId, tripHash, eventId, flightInfo)
    }

    /**
     * Splits the given string into trip identifiers.  Includes the trip ID and, optionally,
     * the trip hash.
     */
    private fun String.parseTripIdentifiers(): Pair<String, String?> {
        // find searches anywhere in the segment, so any text before the marker character is
        // dropped. After the marker, the first six alphanumerics are the id and the rest is the
        // hash: the marker plus ABC123xyz gives id ABC123 and hash xyz. If only six characters
        // follow the marker, nothing matches and the whole segment, marker included, becomes the
        // id.
        val matchResult = TRIP_ID_WITH_HASH_REGEX.find(this)
        return if (matchResult != null) {
            matchResult.groupValues[TRIP_ID_WITH_HASH_GROUP_ID] to matchResult.groupValues[TRIP_ID_WITH_HASH_GROUP_HASH]
        } else {
            this to null
        }
    }

    /**
     * Splits the given string into the required pieces of flight information to support
     * "check-in" deep links.
     */
    private fun String.parseFlightInfo(): TripDetailsIntentScrollInfo? {
        val result = FLIGHT_INFO_REGEX.find(this)
        return if (result != null) {
            val departureAirport = result.groupValues[FLIGHT_INFO_GROUP_DEPARTURE_AIRPORT]
            val arrivalAirport = result.groupValues[FLIGHT_INFO_GROUP_ARRIVAL_AIRPORT]
            val airlineCode = result.groupValues[FLIGHT_INFO_GROUP_AIRLINE_CODE]
            val carrierNumber = result.groupValues[FLIGHT_INFO_GROUP_CARRIER_NUMBER]
            // The regex only checks for eight digits, so an impossible date such as month 13
            // matches but fails to parse here. In that case the whole flight info becomes null
            // rather than partial.
            try {
                val departureDate = LocalDate.parse(result.groupValues[FLIGHT_INFO_GROUP_DEPARTURE_DATE], DEPARTURE_DATE_PARSER)
                TripDetailsIntentScrollInfo(departureAirport, arrivalAirport, departureDate, airlineCode, carrierNumber)
            } catch (e: DateTimeParseException) {
                null
            }
        } else {
            null
        }
    }

    companion object {

        private const val EXPECTED_SEGMENT_COUNT = 5

        private const val SEGMENT_INDEX_CHECK_IN = 2
        private const val SEGMENT_INDEX_EVENT_ID = 3
        private const val SEGMENT_INDEX_FLIGHT_INFO = 4
        private const val SEGMENT_INDEX_TRIP_ID = 1

        private const val SEGMENT_VALUE_CHECK_IN = "checkin"

        /**
         * The fields are separated by hyphens: three-letter departure and arrival codes, an
         * eight-digit yyyyMMdd date, an airline code and a numeric carrier number, e.g.
         * AAA-BBB-<date>-XY-123. The group indices below follow this order.
         */
        private val FLIGHT_INFO_REGEX = "([A-Z]{3})-([A-Z]{3})-([0-9]{8})-([A-Z|0-9]+)-([0-9]+)".toRegex()
        private val DEPARTURE_DATE_PARSER = DateTimeFormatter.ofPattern("yyyyMMdd")

        private val TRIP_ID_WITH_HASH_REGEX = "\\x21([a-zA-Z0-9]{6})([a-zA-Z0-9]+)".toRegex()

        private const val TRIP_ID_WITH_HASH_GROUP_ID = 1
        private const val TRIP_ID_WITH_HASH_GROUP_HASH = 2

        private const val FLIGHT_INFO_GROUP_DEPARTURE_AIRPORT = 1
        private const val FLIGHT_INFO_GROUP_ARRIVAL_AIRPORT = 2
        private const val FLIGHT_INFO_GROUP_DEPARTURE_DATE = 3
        private const val FLIGHT_INFO_GROUP_AIRLINE_CODE = 4
        private const val FLIGHT_INFO_GROUP_CARRIER_NUMBER = 5
    }
}

/*
 * Builds the distance line for a car search result, choosing the reference point from the request:
 * the searched address, the airport or the city center, with a separate variant that measures from
 * the user. Both public methods need the context to resolve to CarSearchResultsActivity, which
 * formats distances and supplies the strings. Each method prefers the pickup location's numeric
 * distance, formatted by the activity, and falls back to the location's displayDistance text. For
 * airport searches, the private helper picks the wording from the pickup location type.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import com.pelratra.android.AppResources
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.streamingsearch.CarAgencyLocation
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest

object CarDistanceMessages {

    /**
     * Shuttle-type pickups get the via-shuttle wording. In-terminal and check-for-details pickups
     * get no line at all (null). Every other type gets the plain airport wording, and
     * formattedDistance is passed through even when it is null.
     */
    private fun getAirportDistanceMessage(context: Context, locationType: CarAgencyLocation.LocationType, formattedDistance: String?): String? {
        return when (locationType) {
            CarAgencyLocation.LocationType.SHUTTLE,
            CarAgencyLocation.LocationType.AIRPORT_SHUTTLE,
            CarAgencyLocation.LocationType.OFF_AIRPORT_SHUTTLE ->
                context.getString(AppResources.StringResources.CAR_SEARCH_RESULT_DISTANCE_VIA_SHUTTLE, formattedDistance)

            CarAgencyLocation.LocationType.IN_TERMINAL,
            CarAgencyLocation.LocationType.CHECK_FOR_DETAILS -> null

            else -> context.getString(AppResources.StringResources.CAR_SEARCH_RESULT_DISTANCE_AIRPORT, formattedDistance)
        }
    }

    @JvmStatic
    fun getDistanceFromUserMessage(context: Context, result: CarSearchResult): String {
        // The !! throws if castContextTo returns null, so callers must pass a context tied to
        // CarSearchResultsActivity.
        val carSearchResultsActivity = ContextUtils.castContextTo(context, CarSearchResultsActivity::class.java)!!
        val pickupLocation = result.agency.pickupLocation
        // This method never returns early, so the value can still be null when neither distance
        // source is present.
        val displayDistance = pickupLocation?.distanceToUser?.toDouble()?.let {
            carSearchResultsActivity.getFormattedDistance(it)
        } ?: pickupLocation?.displayDistance

        return carSearchResultsActivity.getString(AppResources.StringResources.CAR_SEARCH_RESULT_DISTANCE_FROM_USER, displayDistance)
    }

    @JvmStatic
    fun getDistanceMessage(context: Context, request: StreamingCarSearchRequest, result: CarSearchResult): String? {
        val carSearchResultsActivity = ContextUtils.castContextTo(context, CarSearchResultsActivity::class.java)!!
        val pickupLocation = result.agency.pickupLocation

        // The address check comes before the airport check, so a request flagged as both gets the
        // address wording.
        return when {
            request.isAddressSearch -> {
                // If there is neither a numeric distance nor displayDistance, the whole method
                // returns null instead of a message.
                val displayDistance = pickupLocation?.distanceToSearchLocation?.toDouble()?.let {
                    carSearchResultsActivity.getFormattedDistance(it)
                } ?: pickupLocation?.displayDistance ?: return null

                carSearchResultsActivity.getString(AppResources.StringResources.CAR_SEARCH_RESULT_DISTANCE_ADDRESS, displayDistance)
            }
            request.isAirportSearch -> {
                val displayDistance = pickupLocation?.distanceToSearchLocation?.toDouble()?.let {
                    carSearchResultsActivity.getFormattedDistance(it)
                } ?: pickupLocation?.displayDistance ?: return null

                // A null locationType also gives null, and so does an in-terminal or
                // check-for-details pickup through getAirportDistanceMessage.
                pickupLocation?.locationType?.let {
                    getAirportDistanceMessage(carSearchResultsActivity, it, displayDistance)
                }
            }
            else -> {
                // Unlike the other branches, a missing distance does not return null here, so the
                // city-center string is built regardless.
                val displayDistance = pickupLocation?.distanceToCityCenter?.toDouble()?.let {
                    carSearchResultsActivity.getFormattedDistance(it)
                } ?: pickupLocation?.displayDistance

                carSearchResultsActivity.getString(AppResources.StringResources.CAR_SEARCH_RESULT_DISTANCE_CITY_CENTER, displayDistance)
            }
        }
    }
}

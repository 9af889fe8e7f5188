package com.pelratra.android.search.cars.data.model

import com.pelratra.android.search.cars.streamingsearch.CarAgencyLocation

/** The agency that rents out a car of a car search's results, and where it hands the car over and takes it back. */
data class CarAgencyDetails(
    val agencyCode: String?,
    val name: String?,
    val isOpaque: Boolean,
    val pickupLocation: CarAgencyLocationDetails? = null,
    val dropOffLocation: CarAgencyLocationDetails? = null,
    val agencyScore: String? = null,
)

/** One of an agency's desks: its airport, address, city, country, place on the map and terminal. */
data class CarAgencyLocationDetails(
    val airportCode: String?,
    val address: String?,
    val city: String?,
    val countryCode: String?,
    val geoPoint: CarAirportCoordinates?,
    val terminalName: String?,
    val locationType: CarAgencyLocation.LocationType?,
    /** The desk's address line under its place, as a row shows it. */
    val secondaryDisplayLine: String? = null,
    /** Distances in the user's unit from the user, the searched place and the city centre; the server's text of one. */
    val distanceToUser: Double? = null,
    val distanceToSearchLocation: Double? = null,
    val distanceToCityCenter: Double? = null,
    val displayDistance: String? = null,
) {
    /** The icon of the desk's kind of place. */
    val iconResource: Int?
        get() = locationType?.iconResourceId
}

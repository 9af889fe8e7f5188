/*
 * Builds the feed request's place from a car, flight or stay location. Each constructor picks the
 * kind of place and takes the id that matches that kind.
 */
package searchparams

import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams

/**
 * A place of a stored search form as the feed request sends it: its kind, id and name.
 */
data class SearchLocationParam(
    val type: SearchLocationType,
    val id: String?,
    val displayName: String?,
) {
    /**
     * The kind is ADDRESS when hasAddress() is true, else AIRPORT when there is an airport code,
     * else CITY. The id falls back in the same order: address, then airport code, then city id.
     */
    constructor(location: CarSearchLocationParams) : this(
        if (location.hasAddress()) SearchLocationType.ADDRESS else if (location.airportCode != null) SearchLocationType.AIRPORT else SearchLocationType.CITY,
        location.address ?: location.airportCode ?: location.cityId,
        location.displayName,
    )

    constructor(location: FlightSearchAirportParams) : this(
        if (location.airportCode != null) SearchLocationType.AIRPORT else SearchLocationType.CITY,
        location.airportCode ?: location.cityId,
        location.displayName,
    )

    /**
     * A stay location is always sent as CITY, with its location ID turned into a string.
     */
    constructor(location: StaysSearchRequestLocation) : this(
        SearchLocationType.CITY,
        location.locationID.toString(),
        location.displayName,
    )
}

package com.pelratra.android.search.hotels.model

/** Which stays searches a price alert can be kept for: those of a city, by its id or by a place in it. */
object SearchSavability {

    fun isSearchSavableBySearch(request: StaysSearchRequest, locationType: LocationType?): Boolean =
        when (request.location.locationType) {
            LocationTypeValue.CITY -> request.location.locationID is StaysSearchRequestLocationIDSimple
            LocationTypeValue.PLACE_ID -> (locationType == LocationType.CITY || locationType == LocationType.AIRPORT) &&
                request.location.cityIdForBuzz != null
            else -> false
        }
}

package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import vestigo.VestigoCarSearchFormData
import vestigodata.VestigoLocation

/** A car search form's places and times as Vestigo tracks them. */
class VestigoCarsRequestConversion {

    /** The place's kind and id: its airport, else its city, else its address. */
    fun createVestigoLocation(location: CarSearchLocationParams): VestigoLocation = when {
        location.airportCode != null -> VestigoLocation("airport", location.airportCode, location.displayName)
        location.cityId != null -> VestigoLocation("city", location.cityId, location.displayName)
        else -> VestigoLocation("address", location.address, location.displayName)
    }

    /** The submitted search; a round trip ([isRoundTrip]) tracks no dropoff place. */
    fun mapToVestigoCarSearchFormData(request: StreamingCarSearchRequest, isRoundTrip: Boolean) = VestigoCarSearchFormData(
        createVestigoLocation(request.pickupLocation),
        if (isRoundTrip) null else createVestigoLocation(request.dropoffLocation),
        request.pickupDate.atTime(request.pickupTime),
        request.dropoffDate.atTime(request.dropoffTime),
    )
}

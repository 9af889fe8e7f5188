package com.pelratra.android.search.hotels.service

import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import retrofit2.http.Body
import retrofit2.http.POST

/** Retrofit service of the streaming stays search: the first poll starts it, later ones ask for it by id. */
interface HotelSearchService {

    @POST("i/api/search/v1/hotels/poll")
    suspend fun poll(@Body request: HotelPollRequest): HotelPollResponse
}

/** A poll of the stays search: the search itself, or only the id the server gave it. */
class HotelPollRequest(
    val searchId: String? = null,
    val locationType: String? = null,
    val locationId: String? = null,
    val checkIn: String? = null,
    val checkOut: String? = null,
    val rooms: Int? = null,
    val adults: Int? = null,
    val childAges: List<String>? = null,
) {
    companion object {
        fun start(request: StaysSearchRequest) = HotelPollRequest(
            locationType = request.location.locationType.name,
            locationId = (request.location.locationID as? StaysSearchRequestLocationIDSimple)?.id,
            checkIn = request.dates.checkIn.toString(),
            checkOut = request.dates.checkOut.toString(),
            rooms = request.ptc.roomCount,
            adults = request.ptc.adultCount,
            childAges = request.ptc.childAges,
        )
    }
}

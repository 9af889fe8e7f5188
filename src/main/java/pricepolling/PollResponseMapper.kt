package pricepolling

import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.streamingsearch.model.car.CarPollResponse
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.models.details.events.TransitDetails

/** A saved trip event and the poll response of its search, of whichever vertical. */
class AnyVerticalParam(val response: StreamingPollResponse, val eventDetails: EventDetails)

fun Pair<StreamingPollResponse, EventDetails>.toAnyVerticalParam(): AnyVerticalParam = AnyVerticalParam(first, second)

/** Gives an event the poll response of its own vertical: a car's, a flight's or a stay's search; null for another. */
class PollResponseMapper {
    fun map(param: AnyVerticalParam): StreamingPollResponse? = param.response.takeIf {
        when (param.eventDetails) {
            is CarRentalDetails -> it is CarPollResponse
            is TransitDetails -> it is FlightPollResponse
            is HotelDetails -> it is HotelPollResponse
            else -> false
        }
    }
}

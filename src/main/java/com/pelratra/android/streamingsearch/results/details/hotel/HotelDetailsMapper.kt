package com.pelratra.android.streamingsearch.results.details.hotel

import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.model.ErrorDetails
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse
import iris.IrisHotelRatesResponse

/** Turns Iris' rates of a stays result, or their failure, into the hotel details the screen shows. */
class HotelDetailsMapper {

    /** What the rates were fetched for. */
    class RequestParams(
        val searchId: String?,
        val resultId: String?,
        val request: StaysSearchRequest,
        val includeBlankRooms: Boolean,
        val includeCarouselDescriptions: Boolean,
        val includeTaxBreakdowns: Boolean,
    )

    /** The rates as the details' providers; rates without a price are blank rooms, kept only when asked for. */
    fun mapSuccessIrisRatesToHotelDetailsResponse(response: IrisHotelRatesResponse, params: RequestParams): HotelDetailsResponse =
        HotelDetailsResponse(
            providers = response.rates.orEmpty().filter { params.includeBlankRooms || it.nightlyPrice != null },
        )

    /** A failed details response; its error tells the failure's message only in debug mode. */
    fun mapErrorIrisRatesToHotelDetailsResponse(throwable: Throwable, isDebugMode: Boolean): HotelDetailsResponse =
        HotelDetailsResponse(
            failure = true,
            errorDetails = ErrorDetails(throwable.javaClass.simpleName, null, throwable.message.takeIf { isDebugMode }),
        )
}

package com.pelratra.android.streamingsearch.results.details.hotel

import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for hotel details, on the app's server (HotelDetailsFetcher's details service).
 */
interface HotelDetailsApi {

    /** One result of a stays search: its booking sites' offers, priced in the currency and price mode. */
    @GET("/api/search/V8/hotel/detail")
    fun fetchHotelDetails(
        @Query("searchid") searchId: String?,
        @Query("resultid") resultId: String?,
        @Query("currency") currency: String?,
        @Query("pricemode") priceMode: String,
        @Query("includeBlankRooms") includeBlankRooms: Boolean,
        @Query("includeCarouselDescriptions") includeCarouselDescriptions: Boolean,
        @Query("includeTaxBreakdowns") includeTaxBreakdowns: Boolean,
    ): Single<HotelDetailsResponse>
}

package com.pelratra.android.streamingsearch.service.car

import com.pelratra.android.streamingsearch.model.FilterHistorySetting
import com.pelratra.android.streamingsearch.model.car.CarPollResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for the V8 car search, on the app's server: a start request, then polls of the
 * search id it answered (CarSearchObservables).
 */
interface CarSearchApi {

    /**
     * Each end is a city id and an airport code or an address; dates are server dates and only the
     * hours of the pick-up and drop-off times are sent.
     */
    @GET("/api/search/V8/car/start")
    fun startCarSearch(
        @Query("pickupCityId") pickupCityId: String?,
        @Query("pickup") pickup: String?,
        @Query("pickupDate") pickupDate: String,
        @Query("pickupHour") pickupHour: Int,
        @Query("dropoffCityId") dropoffCityId: String?,
        @Query("dropoff") dropoff: String?,
        @Query("dropoffDate") dropoffDate: String,
        @Query("dropoffHour") dropoffHour: Int,
        @Query("driverAge") driverAge: Int?,
        @Query("currency") currency: String,
        @Query("pricemode") priceMode: String,
        @Query("fs") filterState: String?,
        @Query("crossSellId") crossSellId: String?,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("pageType") pageType: String,
        @Query("displayBadges") displayBadges: Boolean?,
        @Query("filterHistory") filterHistory: FilterHistorySetting,
        @Query("inlineAdTypes") inlineAdTypes: String,
    ): Single<CarPollResponse>

    @GET("/api/search/V8/car/poll")
    fun pollCarSearch(
        @Query("searchid") searchId: String?,
        @Query("pollingToken") pollingToken: String?,
        @Query("pricemode") priceMode: String,
        @Query("fs") filterState: String?,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("displayBadges") displayBadges: Boolean?,
        @Query("filterHistory") filterHistory: FilterHistorySetting,
        @Query("inlineAdTypes") inlineAdTypes: String,
        @Query("crossSellId") crossSellId: String?,
    ): Single<CarPollResponse>
}

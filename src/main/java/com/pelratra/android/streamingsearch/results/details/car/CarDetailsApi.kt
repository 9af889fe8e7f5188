/*
 * Retrofit interface that loads one car result's details as an RxJava Single. The search id and
 * result id pick the result, and the currency, price mode and filter state shape the response.
 */
package com.pelratra.android.streamingsearch.results.details.car

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse

import io.reactivex.rxjava3.core.Single

/**
 * Api interface for Car details.
 */
interface CarDetailsApi {

    /**
     * The fixed showlogos=true query and the header below go out with every call.
     */
    @GET("/api/search/V8/car/detail?showlogos=true")
    @Headers(
        "x-kayak-session-error-check: result(com.pelratra.android.core.session.interceptor.endpoint.EndpointResultSessionPatternSearch)"
    )
    /**
     * The Single emits one parsed response or an error, and no request is made until it is
     * subscribed.
     */
    fun fetchCarDetails(
        @Query("searchid") searchId: String,
        @Query("resultid") resultId: String,
        @Query("currency") currency: String,
        @Query("pricemode") pricemode: String,
        @Query("fs") filterState: String
    ): Single<CarDetailsResponse>
}

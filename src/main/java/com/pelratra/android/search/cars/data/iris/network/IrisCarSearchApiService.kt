/*
 * Declares the Retrofit endpoint that posts a car search poll and returns the response as an
 * RxJava Single.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import com.pelratra.android.search.cars.data.iris.network.model.PollResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Iris Network API for Car searches.
 */
interface IrisCarSearchApiService {

    /**
     * Sends a fixed header and a fixed query parameter with every poll.
     */
    @Headers("x-kayak-session-error-check: iris")
    @POST("i/api/search/v1/cars/poll?jsonFeatures=NumericPrices")
    fun poll(@Body request: PollRequest): Single<PollResponse>
}

package com.pelratra.android.pricealerts.repo

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The user's price alerts, on the app's server (NetworkModule2 makes it a Retrofit service).
 */
interface PriceAlertsRepository {
    /** Refreshes the stored price alerts, those of [tripId] only when it is given; the call runs when subscribed. */
    @GET("/a/api/pricealerts/v1/alerts")
    fun fetchPriceAlerts(@Query("tripId") tripId: String? = null): Completable
}

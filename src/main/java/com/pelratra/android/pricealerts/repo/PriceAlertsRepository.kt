package com.pelratra.android.pricealerts.repo

import io.reactivex.rxjava3.core.Completable
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's price alerts, on the app's server (NetworkModule2 makes it a Retrofit service).
 */
interface PriceAlertsRepository {
    /** Refreshes the stored price alerts, those of [tripId] only when it is given; the call runs when subscribed. */
    @GET("/a/api/pricealerts/v1/alerts")
    fun fetchPriceAlerts(@Query("tripId") tripId: String? = null): Completable

    /** The user's price alerts. */
    @GET("/a/api/pricealerts/v1/list")
    fun listPriceAlerts(): Single<List<PriceAlert>>

    /** Creates the alert; answers it. */
    @POST("/a/api/pricealerts/v1/add")
    fun addPriceAlert(@Body request: PriceAlertCreationRequest): Single<PriceAlert>

    /** Turns the alert on or pauses it; answers it. */
    @POST("/a/api/pricealerts/v1/{alertId}")
    fun editPriceAlert(@Path("alertId") alertId: String, @Query("active") active: Boolean): Single<PriceAlert>

    @DELETE("/a/api/pricealerts/v1/{alertId}")
    fun deletePriceAlert(@Path("alertId") alertId: String): Completable
}

package com.pelratra.android.smarty.net

import com.pelratra.android.smarty.model.SmartyCity
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for Smarty locations, on the app's server. The tree names no path for it; this
 * one is chosen here.
 */
interface SmartyLocationApi {

    /** The cities near a point, nearest first. */
    @GET("/a/api/smarty/nearbyCities")
    fun listNearbyCities(@Query("lat") latitude: Double, @Query("lng") longitude: Double): Single<List<SmartyCity>>
}

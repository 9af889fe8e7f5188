/*
 * Declares the Retrofit endpoints for cart operations under one base path. Each endpoint returns
 * an RxJava Single of its response and sends the same session error-check header.
 */
package com.pelratra.android.trips.savetotrips.repository

import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Trips cart API interface for the endpoint {@link $BASE_PATH}
 */
interface CartApi {

    /**
     * The parameter is nullable, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("$BASE_PATH/findActiveCarts")
    @Headers("x-kayak-session-error-check: iris")
    fun findActiveCarts(@Query("loadMostRecentlyOnly") loadRecentOnly: Boolean?): Single<ActiveCartsResponse>

    @POST("$BASE_PATH/addItem")
    @Headers("x-kayak-session-error-check: iris")
    fun addItemToCart(@Body request: AddItemRequest): Single<AddItemResponse>

    @DELETE("$BASE_PATH/removeItem")
    @Headers("x-kayak-session-error-check: iris")
    fun deleteCartItem(@Query("tripEventId") tripEventId: Int): Single<RemoveItemResponse>

    /**
     * Removes every item of a trip. The trip is chosen by encoded id in the query rather than in a
     * request body.
     */
    @POST("$BASE_PATH/removeItems")
    @Headers("x-kayak-session-error-check: iris")
    fun deleteCartItems(@Query("encodedTripId") tripId: String): Single<RemoveItemResponse>

    @POST("$BASE_PATH/moveItems")
    @Headers("x-kayak-session-error-check: iris")
    fun moveItems(@Body request: MoveItemsRequest): Single<MoveItemsResponse>

    companion object {
        // This must be a compile-time constant so the annotation strings above can use it.
        private const val BASE_PATH = "/i/api/business/cart/v1"
    }
}

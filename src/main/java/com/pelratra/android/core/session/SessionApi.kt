package com.pelratra.android.core.session

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The session service of the app's server.
 */
interface SessionApi {

    /** The current session: its token, id and the signed-in user's id. */
    @GET("/a/api/session")
    fun getSessionInfo(): Single<SessionInfo>

    /** The current session, attributed to the deep link that opened the app and its campaign parameters. */
    @GET("/a/api/session")
    fun getSessionInfo(@Query("deeplink") deeplink: String, @QueryMap attribution: Map<String, String>): Single<SessionInfo>

    /** The current session, attributed to an affiliate and placement (from a push). */
    @GET("/a/api/session")
    fun getSessionInfo(@Query("affiliate") affiliate: String?, @Query("placement") placement: String?): Single<SessionInfo>

    /** The current session, with the user's data-sharing opt-out (CCPA) set on it. */
    @GET("/a/api/session")
    fun getSessionInfo(@Query("dataSharingOptOut") dataSharingOptOut: Boolean): Single<SessionInfo>
}

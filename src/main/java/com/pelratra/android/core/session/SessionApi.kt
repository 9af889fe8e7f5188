package com.pelratra.android.core.session

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * The session service of the app's server.
 */
interface SessionApi {

    /** The current session: its token, id and the signed-in user's id. */
    @GET("/a/api/session")
    fun getSessionInfo(): Single<SessionInfo>
}

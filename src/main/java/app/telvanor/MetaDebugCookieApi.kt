package app.telvanor

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import cookiemodel.MetaDebugCookieListResponse
import cookiemodel.MetaDebugCookieRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Both endpoints carry the same Headers value; keep them in step if it changes.
 */
interface MetaDebugCookieApi {
    @Headers("x-kayak-session-error-check: iris")
    @GET("/i/api/cookies/v1/")
    fun listMetaTelvaNor(): Single<MetaDebugCookieListResponse>

    /**
     * The Path strings must match the brace names in the path exactly, or the placeholders stay
     * unfilled.
     */
    @Headers("x-kayak-session-error-check: iris")
    @PUT("/i/api/cookies/v1/{cookieType}/{cookieName}")
    fun setMetaDebugCookie(
        @Path("cookieType") cookieType: String,
        @Path("cookieName") cookieName: String,
        @Body request: MetaDebugCookieRequest
    ): Completable
}

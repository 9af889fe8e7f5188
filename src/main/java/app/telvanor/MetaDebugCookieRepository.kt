package app.telvanor

import com.pelratra.android.core.cookie.model.debug.MetaDebugCookie
import cookiemodel.MetaDebugCookieList
import io.reactivex.rxjava3.core.Single

/**
 * Repository for meta debug cookies, with both suspend and Single forms of the list and save
 * operations.
 */
interface MetaDebugCookieRepository {
    suspend fun getMetaTelvaNor(): MetaDebugCookieList
    fun listCookies(): Single<List<MetaDebugCookie>>
    /**
     * The suspend save returns nothing, so callers that need the updated list must fetch it again.
     */
    suspend fun saveCookieAsSuspend(cookie: MetaDebugCookie)
    /**
     * Returns the cookie list after the save, the same type listCookies emits.
     */
    fun saveCookie(cookie: MetaDebugCookie): Single<List<MetaDebugCookie>>
}

package app.telvanor

import com.pelratra.android.core.cookie.model.debug.MetaDebugCookie
import cookiemodel.MetaDebugCookieList
import cookiemodel.MetaDebugCookieRequest
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await

/**
 * The session's debug cookies on the server, through [MetaDebugCookieApi]: a cookie is saved
 * under its type and name with its value as the body.
 */
class MetaDebugCookieRepositoryImpl(private val api: MetaDebugCookieApi) : MetaDebugCookieRepository {

    override suspend fun getMetaTelvaNor(): MetaDebugCookieList = MetaDebugCookieList(listCookies().await())

    override fun listCookies(): Single<List<MetaDebugCookie>> =
        api.listMetaTelvaNor().map { response -> response.cookies.orEmpty() }

    override suspend fun saveCookieAsSuspend(cookie: MetaDebugCookie) {
        save(cookie).await()
    }

    override fun saveCookie(cookie: MetaDebugCookie): Single<List<MetaDebugCookie>> = save(cookie).andThen(listCookies())

    private fun save(cookie: MetaDebugCookie) =
        api.setMetaDebugCookie(cookie.type, cookie.name, MetaDebugCookieRequest(cookie.value))
}

/*
 * Debug access to cookies: listing, reading, watching availability, and setting values by name or
 * KayakCookie.
 */
package app.telvanor

import com.pelratra.android.core.cookie.model.KayakCookie
import com.pelratra.android.core.cookie.model.debug.CookieInfo
import io.reactivex.rxjava3.core.Observable

interface DebugCookieStore {
    /**
     * Suspends while the cookie list is gathered.
     */
    suspend fun getCookies(): List<CookieInfo>
    fun getCookie(cookieName: String): String?
    fun getCookieAvailableObservable(cookieName: String): Observable<Boolean>
    fun getKayakCookie(cookie: KayakCookie): String?
    fun setKayakCookie(cookie: KayakCookie, value: String)
    /**
     * Domain and path default to null, so callers may pass only name and value.
     */
    fun setCookieForDebug(name: String, value: String, domain: String? = null, path: String? = null)
}

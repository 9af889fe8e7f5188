/*
 * Moves OkHttp cookies into a cookie manager and reads them back.
 */
package app.telvanor

import okhttp3.Cookie

interface CookieManagerBridge {
    fun sendCookiesToCookieManager(cookies: List<Cookie>)
    fun getCookiesFromCookieManager(): String?
}

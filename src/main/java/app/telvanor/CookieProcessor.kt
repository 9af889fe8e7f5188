/*
 * Filters or rewrites cookies per URL before requests and after responses.
 */
package app.telvanor

import okhttp3.Cookie
import okhttp3.HttpUrl

interface CookieProcessor {
    fun processForRequest(url: HttpUrl, cookies: List<Cookie>): List<Cookie>
    fun processFromResponse(url: HttpUrl, cookies: List<Cookie>): List<Cookie>
}

package com.pelratra.android.core.net.client

/**
 * Where a service's calls go: the server selected when each call is made, or a fixed base URL.
 */
sealed interface UrlSpec {
    data object Default : UrlSpec
    data class Url(val url: String) : UrlSpec
}

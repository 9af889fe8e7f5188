package com.pelratra.android.login

import appstate.AppStateServerController
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.net.OkHttpClientProvider
import com.pelratra.android.core.server.ExternalAuthServerInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import okhttp3.OkHttpClient
import okhttp3.Request
import schedulers.SchedulersProvider

/**
 * Repository for interacting with external authentication servers.
 *
 * This class:
 * 1. Extracts authentication server information from redirect URLs
 * 2. Switches the app's host to the external authentication server
 *
 * Reading redirect URLs is only done when the build configuration enables it.
 *
 */
class ExternalAuthServerRepository(
    private val appStateServerController: AppStateServerController,
    private val schedulers: SchedulersProvider,
    private val okHttpClientProvider: OkHttpClientProvider,
    private val buildConfigHelper: BuildConfigHelper,
) : ExternalAuthServerResolver {
    /**
     * When the build flag is off, no request is made at all.
     */
    override fun extractServerFromBusinessRedirectUrl(businessRedirectUrl: String): Maybe<String> =
        if (buildConfigHelper.isLoginRedirectUrlUsed()) {
            // Redirects must not be followed. Otherwise OkHttp would follow the Location target,
            // the final response would not be a redirect, and the header would be lost.
            val okHttpClient = okHttpClientProvider.provideOkHttpClient(followRedirects = false)
            val request = Request.Builder().url(businessRedirectUrl).build()

            Maybe
                .fromCallable { okHttpClient.readRedirectLocation(request) }
                .subscribeOn(schedulers.io())
        } else {
            Maybe.empty()
        }

    /**
     * Host, country code and country name are passed unchanged to the server controller.
     */
    override fun switchHost(serverInfo: ExternalAuthServerInfo): Completable =
        appStateServerController.onLogin(
            serverInfo.host,
            serverInfo.countryCode,
            serverInfo.countryName,
        )

    /**
     * Performs a network request and extracts the Location header from redirects.
     *
     * This method:
     * 1. Executes the provided request
     * 2. Checks if the response is a redirect
     * 3. Finds the Location header (case-insensitive)
     * 4. Returns the header value if found, null otherwise
     *
     */
    private fun OkHttpClient.readRedirectLocation(
        request: Request,
    ): String? =
        FirebasePerfOkHttpClient.execute(newCall(request)).use { response ->
            if (response.isRedirect) {
                // Find the Location header with case-insensitive matching
                response.headers.names().firstOrNull { name ->
                    name.equals(LOCATION_HEADER, true)
                }?.let { header ->
                    response.header(header) // This will return the value of the found header
                }
            } else {
                // A non-redirect response such as a 200 yields null. A redirect with no Location
                // header also yields null.
                null
            }
        }

    companion object {
        /**
         * Name of the response header that holds the redirect target URL.
         *
         */
        private const val LOCATION_HEADER = "location"
    }
}

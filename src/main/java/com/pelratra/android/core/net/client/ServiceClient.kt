package com.pelratra.android.core.net.client

import com.pelratra.android.core.net.NetworkClient
import java.io.IOException
import kotlin.reflect.KClass
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import settings.ApplicationSettings

/**
 * Builds the Retrofit services of the app's server on the app's HTTP client, with Gson and RxJava.
 * Each call goes to the server selected when it is made.
 */
class ServiceClient(
    private val networkClient: NetworkClient,
    private val applicationSettings: ApplicationSettings,
) {

    fun <T : Any> newService(service: KClass<T>): T =
        Retrofit.Builder()
            // Only the path and query of this base are kept: each call is moved to the selected server.
            .baseUrl(RELATIVE_BASE)
            .callFactory { request ->
                val server = applicationSettings.getServerUrl("/")?.toHttpUrlOrNull()
                    ?: throw IOException("No server selected")
                val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                networkClient.okHttpClient.newCall(request.newBuilder().url(url).build())
            }
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(service.java)

    private companion object {
        const val RELATIVE_BASE = "http://localhost/"
    }
}

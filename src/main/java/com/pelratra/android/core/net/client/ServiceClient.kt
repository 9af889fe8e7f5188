package com.pelratra.android.core.net.client

import com.pelratra.android.core.net.NetworkClient
import java.io.IOException
import kotlin.reflect.KClass
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import settings.ApplicationSettings

/**
 * Builds the Retrofit services of the app's server on the app's HTTP client, with Gson and RxJava.
 * Each call goes to the server selected when it is made, unless the service has a fixed base URL.
 * A service may have its own converter or client.
 */
class ServiceClient(
    private val networkClient: NetworkClient,
    private val applicationSettings: ApplicationSettings,
) {

    fun <T : Any> newService(
        service: KClass<T>,
        converter: ConverterSpec = ConverterSpec.Default,
        client: ClientSpec = ClientSpec.Default,
        baseUrl: UrlSpec = UrlSpec.Default,
    ): T {
        val builder = Retrofit.Builder()
        when (baseUrl) {
            is UrlSpec.Url -> builder.baseUrl(baseUrl.url).callFactory { okHttpClient(client).newCall(it) }
            UrlSpec.Default -> builder
                // Only the path and query of this base are kept: each call is moved to the selected server.
                .baseUrl(RELATIVE_BASE)
                .callFactory { request ->
                    val server = applicationSettings.getServerUrl("/")?.toHttpUrlOrNull()
                        ?: throw IOException("No server selected")
                    val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                    okHttpClient(client).newCall(request.newBuilder().url(url).build())
                }
        }
        return builder
            .addConverterFactory(converterFactory(converter))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(service.java)
    }

    // The app's client is made on first use, so it is looked up per call.
    private fun okHttpClient(client: ClientSpec): OkHttpClient = when (client) {
        ClientSpec.Default -> networkClient.okHttpClient
        is ClientSpec.Custom -> client.okHttpClient
    }

    private fun converterFactory(converter: ConverterSpec): Converter.Factory = when (converter) {
        ConverterSpec.Default -> GsonConverterFactory.create()
        is ConverterSpec.Gson -> GsonConverterFactory.create(converter.gson)
        is ConverterSpec.Factory -> converter.factory
    }

    private companion object {
        const val RELATIVE_BASE = "http://localhost/"
    }
}

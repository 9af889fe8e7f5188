/*
 * Builds the HTTP stack's Koin bindings. `NetworkClient` is built from `ClientFactory`, which
 * takes four injected values. The single `InterceptorProvider` receives two fixed lists, one of
 * network interceptors and one of application interceptors, each assembled by a private helper.
 */
package app.di2

import com.pelratra.android.core.net.ClientFactory
import com.pelratra.android.core.net.DefaultClientFactory
import com.pelratra.android.core.net.DefaultNetworkClient
import com.pelratra.android.core.net.NetworkClient
import com.pelratra.android.core.net.OkHttpClientProvider
import com.pelratra.android.core.net.client.AcceptHeaderInterceptor
import com.pelratra.android.core.net.client.ApplicationSettingsInterceptor
import com.pelratra.android.core.net.client.ServerMonitorInterceptor
import com.pelratra.android.core.net.client.ServiceClient
import com.pelratra.android.core.session.interceptor.SessionInterceptor
import com.pelratra.android.core.util.Logger
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.preferences.currency.CurrencyRepository
import interceptors.DefaultInterceptorProvider
import interceptors.InterceptorProvider
import server.ServerMonitor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import settings.ApplicationSettings

object NetworkModule {
    val module: Module = module {
        // This definition can use `ClientFactory` even though `ClientFactory` is declared further
        // down. Koin looks it up when this single is first requested, not when the module is
        // built.
        single<NetworkClient> {
            val coreSettings = get<CoreSettings>()
            val clientFactory = get<ClientFactory>()
            DefaultNetworkClient(clientFactory, coreSettings)
        }

        // This is a factory, so each resolution creates a new instance. The single
        // `InterceptorProvider` asks for it once, so that provider holds one fixed instance.
        factoryOf(::AcceptHeaderInterceptor)

        // The repository takes an injected `Lazy`, so its dependency is resolved on first access,
        // not when the repository is built. Because it is a factory, each `get()` returns a new
        // repository.
        factory<CurrencyRepository> {
            CurrencyRepository(inject())
        }

        single<InterceptorProvider> {
            // Koin infers each `get()` from the parameter types in order: `ApplicationSettings`,
            // `ServerMonitor`, `SessionInterceptor`, then `CurrencyRepository`.
            val applicationInterceptors = getApplicationInterceptors(get(), get(), get(), get())
            val networkInterceptors = getNetworkInterceptors(get())
            DefaultInterceptorProvider(networkInterceptors, applicationInterceptors)
        }

        single { ServiceClient(get(), get()) }

        single { OkHttpClientProvider(androidContext(), get()) }

        single<ClientFactory> {
            DefaultClientFactory(get(), get(), get(), get())
        }
    }

    private fun getApplicationInterceptors(
        applicationSettings: ApplicationSettings,
        serverMonitor: ServerMonitor,
        sessionInterceptor: SessionInterceptor,
        currencyInterceptor: CurrencyRepository
    ): List<Interceptor> {
        // Routes the logging interceptor's output through the app's `Logger.debug`.
        val logger = HttpLoggingInterceptor.Logger { Logger.debug(message = it) }
        val interceptor = HttpLoggingInterceptor(logger)
        // At `BASIC` level, the interceptor logs only request and response lines, not headers or
        // bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // The logging interceptor comes first in the list. In an OkHttp chain, that means it sees
        // each request before the later entries add settings, session or currency data.
        return listOf(
            interceptor,
            ApplicationSettingsInterceptor(applicationSettings),
            ServerMonitorInterceptor(applicationSettings, serverMonitor),
            sessionInterceptor,
            currencyInterceptor
        )
    }

    private fun getNetworkInterceptors(acceptHeaderInterceptor: AcceptHeaderInterceptor): List<Interceptor> {
        return listOf(acceptHeaderInterceptor)
    }
}

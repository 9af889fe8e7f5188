/*
 * Declares the Koin modules that AppModules lists, each an object holding a single module value.
 * Several of them declare nothing. Definitions are resolved by type when something first asks for
 * them, not in the order the modules are listed, so every type that a get() needs must be defined
 * in some module loaded into the same Koin app. A single is built once on its first request and
 * shared from then on.
 */
package app.di2

import com.pelratra.android.core.jobs.JobManager
import connectivity.DeviceConnectivity
import connectivity.NetworkDeviceConnectivity
import app.analytics.events.FilterEventTracker
import app.analytics.events.FilterTracker
import app.analytics.events.HiddenResultsTracker
import app.analytics.events.RedirectEventTracker
import app.analytics.events.RedirectTracker
import app.analytics.events.SearchEventTracker
import app.analytics.events.SearchTracker
import app.analytics.events.SurveyEventTracker
import app.analytics.events.SurveyTracker
import app.analytics.events.VestigoHiddenResultsBannerTracker
import app.inappreview.InAppReviewManager
import app.inappreview.PlayInAppReviewManager
import app.logging.DnsOfflineLogChannel
import app.symetor.vestigo.DefaultSymeTorVestigoMapper
import app.symetor.vestigo.SymeTorVestigoMapper
import app.perf.di.DaggerPerfComponent
import app.perf.di.PerfComponent
import app.telvanor.MetaDebugCookieRepository
import app.telvanor.MetaDebugCookieRepositoryImpl
import app.logging.IrisMetricsLogChannel
import app.logging.KayakLogger
import app.logging.RemoteLoggingController
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.logging.metrics.LogcatMetricRecorder
import com.pelratra.android.core.logging.metrics.MetricRecorder
import com.pelratra.android.core.analytics.DataCollectionHelper
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.session.interceptor.SessionInterceptor
import com.pelratra.android.core.user.login.DistinctLoginStateLiveData
import com.pelratra.android.core.user.login.DistinctStringLiveData
import com.pelratra.android.core.user.login.LoginSession
import com.pelratra.android.core.user.login.PreferencesLoginSession
import com.pelratra.android.core.user.login.loginManagerModule
import com.pelratra.android.core.util.LoggerDelegate
import java.io.File
import kayakcontext.KayakContext
import tracking.LogcatTrackingManager
import tracking.TrackingManager
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import com.pelratra.android.admin.catalog.ui.CatalogNavigator
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.admin.features.ServerFeaturesViewModel
import com.pelratra.android.admin.linking.DeepLinkTestingViewModel
import navigation.ActionNavigator
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import schedulers.SchedulersProvider
import user.session.MutableFlagLiveData
import user.session.UserProfileClearer
import user.session.UserProfileController
import user.session.UserProfileService
import user.session.UserViewModel

// Koin definitions of the app's own parts that AppModules lists from this package.

object AppCoreModule {
    val module: Module = module {
        // The logger delegate passes each log to two channels, in list order, and is built only
        // when it is first injected.
        single<LoggerDelegate> { KayakLogger(listOf(DnsOfflineLogChannel(), IrisMetricsLogChannel())) }
        // Because this is a single, every caller shares one lock, one user id and one navigation
        // trail; a factory would hand out separate copies that no report reads.
        single { RemoteLoggingController() }
        single<MetricRecorder> { LogcatMetricRecorder() }
    }
}

object AppContextModule {
    val module: Module = module {
        // The ProfileModule definition reads userResources from this one KayakContext instance.
        single { KayakContext() }
    }
}

object AppConfigModule {
    val module: Module = module {
        // androidContext() throws when Koin was started without an Android context, so this
        // definition needs startKoin to have been given one.
        single { BuildConfigHelper(androidContext()) }
    }
}

object AppDataModule {
    val module: Module = module {
    }
}

object AppStorageModule {
    val module: Module = module {
    }
}

object AppServicesModule {
    val module: Module = module {
        // get() resolves MetaDebugCookieApi by type, so that API must be defined in another loaded
        // module, or the first injection of the repository fails.
        single<MetaDebugCookieRepository> { MetaDebugCookieRepositoryImpl(get()) }
        // The performance monitor, as the performance SDK builds it; without a Firebase project
        // (no google_app_id) there is no Firebase app, installations, remote config or transport.
        single<PerfComponent> {
            val appModule = FirebasePerformanceModule(FirebaseApp.initializeApp(androidContext()), null, { null }, { null })
            DaggerPerfComponent.builder().setAppModule(appModule).build()
        }
        // Exposes the monitor as its own single, so callers can inject it without the component.
        // Resolving it builds the PerfComponent first.
        single { get<PerfComponent>().performanceMonitor }
    }
}

object AppUiModule {
    val module: Module = module {
        // The review manager is created with the application context and shared. launchReviewFlow
        // takes the current activity on each call instead.
        single<InAppReviewManager> { PlayInAppReviewManager(ReviewManagerFactory.create(androidContext())) }
    }
}

object AppTrackingModule {
    val module: Module = module {
        // Every TrackingManager injection gets this one instance, which writes to logcat.
        single<TrackingManager> { LogcatTrackingManager() }
    }
}

object AppLaunchModule {
    val module: Module = module {
    }
}

object AccountModule {
    val module: Module = module {
    }
}

object AuthModule {
    val module: Module = module {
        // includes brings loginManagerModule's definitions along with AuthModule, so they do not
        // have to be listed separately.
        includes(loginManagerModule)
        single<LoginSession> { PreferencesLoginSession(androidContext()) }
        single { UserViewModel() }
        // bind registers the same instance under LoginStateLiveData as well, so observers of
        // either type receive the same values.
        single { DistinctLoginStateLiveData() } bind com.pelratra.android.core.user.login.LoginStateLiveData::class
        single { MutableFlagLiveData() }
        single { DistinctStringLiveData() }
    }
}

object UserModule {
    val module: Module = module {
    }
}

object ProfileModule {
    val module: Module = module {
        // binds registers one controller under both UserProfileClearer and UserProfileService, so
        // a clear made through one interface is seen through the other. Its first argument is
        // taken from the KayakContext single.
        single { UserProfileController(get<KayakContext>().userResources, get()) } binds arrayOf(UserProfileClearer::class, UserProfileService::class)
    }
}

object SessionModule {
    val module: Module = module {
        // Each get() is resolved by the type of the constructor parameter at that position.
        single { SessionInterceptor(get(), get()) }
        single { SessionManager(get(), get(), get(), get()) }
    }
}

object ThemeModule {
    val module: Module = module {
    }
}

object LocaleModule {
    val module: Module = module {
    }
}

object ClockModule {
    val module: Module = module {
    }
}

object ConnectivityModule {
    val module: Module = module {
        // Sharing one pool and one dispatcher means any OkHttp client built from them shares its
        // connections and its request queue.
        single { ConnectionPool() }
        single { Dispatcher() }
        single<DeviceConnectivity> { NetworkDeviceConnectivity(androidContext()) }
    }
}

object CacheModule {
    val module: Module = module {
        // The responses are stored in an "http" folder under the app's cache directory, capped at
        // 10L * 1024 * 1024 = 10,485,760 bytes. The L makes the product a Long.
        single { Cache(File(androidContext().cacheDir, "http"), 10L * 1024 * 1024) }
    }
}

object SchedulersModule {
    val module: Module = module {
        // A single SchedulersProvider, injected for example by DeleteAccountFragment to move
        // results onto the main thread.
        single { SchedulersProvider() }
    }
}

object ViewModelsModule {
    /**
     * Unlike single, a viewModel definition is kept per ViewModelStoreOwner. androidApplication()
     * supplies the Application, which outlives each screen.
     */
    val module: Module = module {
        // The design catalog (admin), which the main navigation's showcase action opens.
        viewModel { CatalogViewModel(androidApplication(), get(), get()) }
        // The admin's server features and deep-link tester.
        viewModel { ServerFeaturesViewModel(androidApplication(), get()) }
        viewModel { DeepLinkTestingViewModel(androidApplication()) }
    }
}

object WorkersModule {
    val module: Module = module {
        single { JobManager(androidContext()) }
    }
}

object AnalyticsModule {
    val module: Module = module {
        single { DataCollectionHelper(get()) }
        single<SurveyTracker> { SurveyEventTracker(get(), get()) }
        // The banner tracker gets VestigoTracker and ApplicationSettings by type and is shared as
        // the only HiddenResultsTracker.
        single<HiddenResultsTracker> { VestigoHiddenResultsBannerTracker(get(), get()) }
        single<SearchTracker> { SearchEventTracker(get()) }
        single<FilterTracker> { FilterEventTracker(get()) }
        single<RedirectTracker> { RedirectEventTracker(get()) }
        // The mapper takes no dependencies and holds no state, so one shared instance is enough.
        single<SymeTorVestigoMapper> { DefaultSymeTorVestigoMapper() }
    }
}

object PermissionsModule {
    val module: Module = module {
    }
}

object DeviceModule {
    val module: Module = module {
    }
}

object LifecycleModule {
    val module: Module = module {
    }
}

object NavigationModule {
    val module: Module = module {
        // The parts' navigators, which NavigationDelegate asks to carry out a view model's navigation.
        single { CatalogNavigator() } bind ActionNavigator::class
    }
}

object AppLinksModule {
    val module: Module = module {
    }
}

object HomeScreenModule {
    val module: Module = module {
    }
}

object RecentSearchesModule {
    val module: Module = module {
    }
}

object SearchFormModule {
    val module: Module = module {
    }
}

object FlightSearchModule {
    val module: Module = module {
    }
}

object FlightResultsModule {
    val module: Module = module {
    }
}

object HotelSearchModule {
    val module: Module = module {
    }
}

object CarSearchModule {
    val module: Module = module {
    }
}

object TravelInfoModule {
    val module: Module = module {
    }
}

object TripsSharingModule {
    val module: Module = module {
    }
}

object TripsSyncModule {
    val module: Module = module {
    }
}

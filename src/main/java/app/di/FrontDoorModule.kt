package app.di

import android.content.Context
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.frontdoor.FrontDoorVerticalSource
import com.pelratra.android.frontdoor.SearchVerticalsProviderFactory
import com.pelratra.android.frontdoor.ui.header.FrontDoorHeaderProvider
import com.pelratra.android.frontdoor.ui.header.HeaderItem
import com.pelratra.android.frontdoor.ui.header.OnboardingHeaderItem
import frontdoorstorage.FrontDoorStorage
import frontdoorstorage.InitialFdState
import header.HeaderDelegate
import header.HeaderExtension
import kayakcontext.KayakContext
import user.session.BooleanLiveData
import locale.LocaleSettingsInterface
import search.SearchConfig
import search.SearchManager
import searchrepository.SearchRepository
import searchstate.SearchState
import com.pelratra.android.core.vestigo.service.VestigoTrackers as SearchTracker
import vestigo.SearchTracker as SearchTrackerInterface
import settings.ApplicationSettings
import settings.ApplicationSettings as SessionSettings
import vestigo.VestigoTracker
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The front door's Koin definitions. None is created at start; singletons are made on first use.
 * Dependencies are fetched inside the definitions, so their order here does not matter.
 */
private val module: Module = module {
    // The verticals source comes from this one factory instance, made with the module; only
    // AppConfig and BuildConfigHelper are looked up.
    val searchVerticalsProviderFactory = SearchVerticalsProviderFactory()
    single<FrontDoorVerticalSource> { searchVerticalsProviderFactory.getSearchVerticalsProvider(get(), get()) }
    single { FrontDoorStorage(get<Context>()) }
    single { SearchTracker(get<VestigoTracker>(), get<ApplicationSettings>()) } bind SearchTrackerInterface::class
    // SearchState, SearchRepository and SessionSettings come from other loaded modules.
    single { SearchManager(get<SearchState>(), get<SearchRepository>(), get<SearchConfig>(), get<SessionSettings>()) }
    single { SearchConfig(get<I18NUtils>(), get<LocaleSettingsInterface>()) }
    // KayakContext and InitialFdState come from other loaded modules; FrontDoorStorage is the
    // singleton above.
    single {
        FrontDoorHeaderProvider(get<Context>(), get<KayakContext>(), get<FrontDoorStorage>(), get<InitialFdState>())
    }
    // Lookups by HeaderItem get an OnboardingHeaderItem; BooleanLiveData and KayakContext come
    // from other loaded modules.
    factory { OnboardingHeaderItem(get<BuildConfigHelper>(), get<KayakContext>(), get<BooleanLiveData>()) } bind HeaderItem::class
    factory { HeaderExtension(get<Context>(), get<ApplicationSettings>(), get<FrontDoorHeaderProvider>()) }
    factory {
        HeaderDelegate(get<Context>(), get<AppConfig>(), get<ApplicationSettings>(), get<FrontDoorHeaderProvider>())
    }
}

/**
 * The module is exposed through SearchVerticalsProviderFactory. The receiver is not read, and
 * every call returns the same shared instance.
 */
fun SearchVerticalsProviderFactory.getModule() = module

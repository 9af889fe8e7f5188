package app.di

import android.content.Context
import appcontext.AppContext
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.frontdoor.FrontDoorVerticalSource
import com.pelratra.android.frontdoor.SearchVerticalsProviderFactory
import com.pelratra.android.frontdoor.ui.header.FrontDoorHeaderProvider
import com.pelratra.android.frontdoor.ui.header.HeaderItem
import com.pelratra.android.frontdoor.ui.header.OnboardingPagerAdapter
import frontdoorstorage.FrontDoorStorage
import frontdoorstorage.InitialFdState
import header.HeaderDelegate
import header.HeaderExtension
import user.session.BooleanLiveData
import locale.LocaleSettingsInterface
import search.SearchConfig
import search.SearchManager
import searchrepository.SearchRepository
import searchstate.SearchState
import searchtracker.SearchTracker
import searchtracker.SearchTrackerInterface
import settings.ApplicationSettings
import settings.SessionSettings
import vestigo.VestigoTracker

// One module instance is shared by every definition that is provided through it.
// Singletons are also queued for eager creation when the module asks for it.
private fun defineModule(module: Fi.a_2) {
    // Created on every defineModule run, even if FrontDoorVerticalSource is never resolved. The
    // singleton below captures this one instance rather than making its own.
    val moduleInstance = SearchVerticalsProviderFactory()

    val verticalSourceFactory = Di.d_2(
        Ai.a_2<FrontDoorVerticalSource>(
            Ji.c_2.e.a(),
            FrontDoorVerticalSource::class,
            null,
            { scope, params -> createSearchVerticalsProvider(moduleInstance, scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(verticalSourceFactory)
    if (module.e()) {
        module.i(verticalSourceFactory)
    }
    // The extra binding names the primary type itself, so no other lookup type is added.
    Li.a_2.a(Ai.e_2(module, verticalSourceFactory), FrontDoorVerticalSource::class)

    val storageFactory = Di.d_2(
        Ai.a_2<FrontDoorStorage>(
            Ji.c_2.e.a(),
            FrontDoorStorage::class,
            null,
            { scope, params -> createVerticalsHelper(scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(storageFactory)
    if (module.e()) {
        module.i(storageFactory)
    }
    Ai.e_2(module, storageFactory)

    val searchTrackerFactory = Di.d_2(
        Ai.a_2<SearchTracker>(
            Ji.c_2.e.a(),
            SearchTracker::class,
            null,
            { scope, params -> createSearchTracker(scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(searchTrackerFactory)
    if (module.e()) {
        module.i(searchTrackerFactory)
    }
    Li.a_2.a(Ai.e_2(module, searchTrackerFactory), SearchTrackerInterface::class)

    // SearchManager depends on SearchConfig, which is defined just below. Declaration order does
    // not matter, because dependencies are fetched inside the creator lambdas, not when
    // definitions are declared.
    val searchManagerFactory = Di.d_2(
        Ai.a_2<SearchManager>(
            Ji.c_2.e.a(),
            SearchManager::class,
            null,
            { scope, params -> createSearchManager(scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(searchManagerFactory)
    if (module.e()) {
        module.i(searchManagerFactory)
    }
    Ai.e_2(module, searchManagerFactory)

    val searchConfigFactory = Di.d_2(
        Ai.a_2<SearchConfig>(
            Ji.c_2.e.a(),
            SearchConfig::class,
            null,
            { scope, params -> createSearchConfig(scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(searchConfigFactory)
    if (module.e()) {
        module.i(searchConfigFactory)
    }
    Ai.e_2(module, searchConfigFactory)

    // This provider needs FrontDoorStorage from this module. HeaderExtension and HeaderDelegate in
    // turn need the provider, so they all draw on the same singleton definitions.
    val headerProviderFactory = Di.d_2(
        Ai.a_2<FrontDoorHeaderProvider>(
            Ji.c_2.e.a(),
            FrontDoorHeaderProvider::class,
            null,
            { scope, params -> createHeaderPresenter(scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(headerProviderFactory)
    if (module.e()) {
        module.i(headerProviderFactory)
    }
    Ai.e_2(module, headerProviderFactory)

    // Lookups by HeaderItem get an OnboardingPagerAdapter. The creator is named createHeaderItem
    // but builds the adapter.
    val onboardingAdapterFactory = Di.a_2(
        Ai.a_2<OnboardingPagerAdapter>(
            Ji.c_2.e.a(),
            OnboardingPagerAdapter::class,
            null,
            { scope, params -> createHeaderItem(scope, params) },
            Ai.d_2.Factory,
            emptyList(),
        )
    )
    module.g(onboardingAdapterFactory)
    Li.a_2.a(Ai.e_2(module, onboardingAdapterFactory), HeaderItem::class)

    val headerExtensionFactory = Di.a_2(
        Ai.a_2<HeaderExtension>(
            Ji.c_2.e.a(),
            HeaderExtension::class,
            null,
            { scope, params -> createHeaderExtension(scope, params) },
            Ai.d_2.Factory,
            emptyList(),
        )
    )
    module.g(headerExtensionFactory)
    Li.a_2.a(Ai.e_2(module, headerExtensionFactory), HeaderExtension::class)

    val headerDelegateFactory = Di.a_2(
        Ai.a_2<HeaderDelegate>(
            Ji.c_2.e.a(),
            HeaderDelegate::class,
            null,
            { scope, params -> createHeaderDelegate(scope, params) },
            Ai.d_2.Factory,
            emptyList(),
        )
    )
    module.g(headerDelegateFactory)
    Li.a_2.a(Ai.e_2(module, headerDelegateFactory), HeaderDelegate::class)
}

/**
 * The provider comes from the captured instance, not from the scope. Only AppConfig and
 * BuildConfigHelper are looked up.
 */
private fun createSearchVerticalsProvider(
    `$moduleInstance`: SearchVerticalsProviderFactory,
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = `$moduleInstance`.getSearchVerticalsProvider(
    `$this$single`.b<AppConfig>(AppConfig::class, null, null),
    `$this$single`.b<BuildConfigHelper>(BuildConfigHelper::class, null, null),
)

private fun createVerticalsHelper(
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = FrontDoorStorage(`$this$single`.b<Context>(Context::class, null, null))

private fun createSearchTracker(
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = SearchTracker(
    `$this$single`.b<VestigoTracker>(VestigoTracker::class, null, null),
    `$this$single`.b<ApplicationSettings>(ApplicationSettings::class, null, null),
)

/**
 * SearchState, SearchRepository and SessionSettings are not defined here and must come from
 * another loaded module. SearchConfig is fetched through the singleton defined above.
 */
private fun createSearchManager(
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = SearchManager(
    `$this$single`.b<SearchState>(SearchState::class, null, null),
    `$this$single`.b<SearchRepository>(SearchRepository::class, null, null),
    `$this$single`.b<SearchConfig>(SearchConfig::class, null, null),
    `$this$single`.b<SessionSettings>(SessionSettings::class, null, null),
)

private fun createSearchConfig(
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = SearchConfig(
    `$this$single`.b<I18NUtils>(I18NUtils::class, null, null),
    `$this$single`.b<LocaleSettingsInterface>(LocaleSettingsInterface::class, null, null),
)

/**
 * AppContext and InitialFdState are not defined in this module. FrontDoorStorage resolves to the
 * singleton defined above.
 */
private fun createHeaderPresenter(
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = FrontDoorHeaderProvider(
    `$this$single`.b<Context>(Context::class, null, null),
    `$this$single`.b<AppContext>(AppContext::class, null, null),
    `$this$single`.b<FrontDoorStorage>(FrontDoorStorage::class, null, null),
    `$this$single`.b<InitialFdState>(InitialFdState::class, null, null),
)

/**
 * BooleanLiveData and AppContext must be supplied by another loaded module.
 */
private fun createHeaderItem(
    `$this$factory`: Ki.a_2,
    `it`: Hi.a_2,
) = OnboardingPagerAdapter(
    `$this$factory`.b<BuildConfigHelper>(BuildConfigHelper::class, null, null),
    `$this$factory`.b<AppContext>(AppContext::class, null, null),
    `$this$factory`.b<BooleanLiveData>(BooleanLiveData::class, null, null),
)

private fun createHeaderExtension(
    `$this$factory`: Ki.a_2,
    `it`: Hi.a_2,
) = HeaderExtension(
    `$this$factory`.b<Context>(Context::class, null, null),
    `$this$factory`.b<ApplicationSettings>(ApplicationSettings::class, null, null),
    `$this$factory`.b<FrontDoorHeaderProvider>(FrontDoorHeaderProvider::class, null, null),
)

private fun createHeaderDelegate(
    `$this$factory`: Ki.a_2,
    `it`: Hi.a_2,
) = HeaderDelegate(
    `$this$factory`.b<Context>(Context::class, null, null),
    `$this$factory`.b<AppConfig>(AppConfig::class, null, null),
    `$this$factory`.b<ApplicationSettings>(ApplicationSettings::class, null, null),
    `$this$factory`.b<FrontDoorHeaderProvider>(FrontDoorHeaderProvider::class, null, null),
)

private val module: Fi.a_2 = Li.b_2.b(false, { defineModule(it) }, 1, null)

/**
 * The module is exposed through SearchVerticalsProviderFactory. The receiver is not read, and
 * every call returns the same shared instance.
 */
fun SearchVerticalsProviderFactory.getModule() = module

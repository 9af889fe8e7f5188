/*
 * Registers the car search results graph in a Koin module and exposes it only through an extension
 * on CarSearchStabilityHolder. CarResultsListBuilder is the single that answers requests for
 * CarBannerInserter. CarSearchResultsBuilder takes that instance together with a qualified filter
 * evaluator. CarResultsListFactory then wraps the builder with coroutine dispatchers. Each
 * CarSearchResultViewModel request pulls that factory, the other singles here and many outside
 * definitions. Every definition is resolved when first requested, not when the module loads, so
 * the order of the declarations below does not affect which instance a dependency receives.
 */
package app.di

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.analytics.events.HiddenResultsTracker
import app.analytics.events.SurveyTracker
import apprating.AppRatingConditionTracker
import carlist.CarListItemsProvider
import ces.CesRepository
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.search.cars.data.iris.network.CarSearchStateManager
import com.pelratra.android.search.cars.domain.CarBannerInserter
import com.pelratra.android.search.cars.filter.CarFilterEvaluator
import com.pelratra.android.search.common.performance.PerformanceTracker
import com.pelratra.android.streamingsearch.filterselection.FilterSelectionChangesRepository
import com.pelratra.android.streamingsearch.model.car.VestigoCarSharingBannerTracker
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterUtils
import com.pelratra.android.streamingsearch.results.list.car.CarInlineAdFactory
import com.pelratra.android.streamingsearch.results.list.car.CarPriceAlertCreator
import com.pelratra.android.streamingsearch.results.list.car.CarResultsListBuilder
import com.pelratra.android.streamingsearch.results.list.car.CarResultsListFactory
import com.pelratra.android.streamingsearch.results.list.car.CarSearchPerformanceTracker
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultViewModel
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsBuilder
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsItemFactory
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsTracker
import com.pelratra.android.streamingsearch.results.list.car.CarSearchStabilityHolder
import com.pelratra.android.streamingsearch.results.list.car.CarSearchStateHolder
import com.pelratra.android.streamingsearch.results.list.car.StreamingInlineAdMapper
import com.pelratra.core.coroutines.CoroutineDispatchers
import connectivity.DeviceConnectivity
import pricealert.InlinePriceAlertBannerTracker
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import snapshot.SearchResultsSnapshotTracker
import vestigo.SearchTracker
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The module value is created once, so every caller of getCarModule receives these same
 * definitions.
 */
private val carModule: Module = module {
    // The builder's filter evaluator is looked up by the qualifier carSearchResultFilterEvaluator.
    // Any loaded definition registered under that name and assignable to the constructor's
    // parameter satisfies it. Without one, the first request for the builder fails.
    single { createCarResultsController(this, it) }
    // Depends on the single from the line above, so the list factory and any other consumer of
    // CarSearchResultsBuilder hold the same builder instance.
    single { createCarResultsStore(this, it) }
    // Wraps the shared PerformanceTracker, and the view model factory reuses this one wrapper for
    // every view model it creates.
    single { createCarPerformanceTracker(this, it) }
    // CarBannerInserter is attached to the CarResultsListBuilder definition.
    // createCarResultsController resolves a CarBannerInserter, and this is the only definition in
    // this module that names that type.
    single { createCarListViewModel(this, it) } bind CarBannerInserter::class
    // The bind makes a request for CarListItemsProvider return this same
    // CarSearchResultsItemFactory instance, not a second copy.
    single { createCarResultsFilter(this, it) } bind CarListItemsProvider::class
    // Combines the inline price alert banner tracker and the snapshot tracker into one shared
    // CarSearchResultsTracker.
    single { createCarDetailsLoader(this, it) }
    // Requests for either CarSearchStateHolder or CarSearchStateManager resolve to one object, so
    // whatever one side stores is what the other side reads.
    single { createCarLoadingState(this, it) } bind CarSearchStateManager::class
    // The price alert creator is shared, so its CurrencyRepository and LoginController are fixed
    // when it is first created.
    single { createCarPriceRepository(this, it) }
    // CarInlineAdFactory is shared by every consumer and depends only on PriceFormatter.
    single { createCarCurrencyFormatter(this, it) }
    // The view model is declared as a factory, so each request builds a new instance. Its
    // single-scoped arguments are shared across all of those instances: CarResultsListFactory,
    // CarSearchPerformanceTracker, CarPriceAlertCreator and CarSearchResultsTracker.
    factory { createCarResultsViewModel(this, it) }
}

/**
 * Builds the results builder from config, the qualified filter evaluator, activity info
 * extraction, hidden results tracking and the banner inserter. The banner inserter is the
 * CarResultsListBuilder single, so the builder shares state with it.
 */
private fun createCarResultsController(
    scope: Scope,
    params: ParametersHolder
) : CarSearchResultsBuilder = CarSearchResultsBuilder(
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get(named("carSearchResultFilterEvaluator")),
    scope.get<VestigoActivityInfoExtractor>(VestigoActivityInfoExtractor::class, null, null),
    scope.get<HiddenResultsTracker>(HiddenResultsTracker::class, null, null),
    scope.get<CarBannerInserter>(CarBannerInserter::class, null, null)
)

/**
 * The list factory receives the builder single plus CoroutineDispatchers. The view model gets its
 * results pipeline through this factory.
 */
private fun createCarResultsStore(
    scope: Scope,
    params: ParametersHolder
) : CarResultsListFactory = CarResultsListFactory(
    scope.get<CarSearchResultsBuilder>(CarSearchResultsBuilder::class, null, null),
    scope.get<CoroutineDispatchers>(CoroutineDispatchers::class, null, null)
)

/**
 * Creates the car-specific performance tracker by delegating to the general PerformanceTracker.
 */
private fun createCarPerformanceTracker(
    scope: Scope,
    params: ParametersHolder
) : CarSearchPerformanceTracker = CarSearchPerformanceTracker(
    scope.get<PerformanceTracker>(PerformanceTracker::class, null, null)
)

/**
 * Resolves Context by its own type, so the application graph must contain a definition registered
 * for Context, not only for Application.
 */
private fun createCarListViewModel(
    scope: Scope,
    params: ParametersHolder
) : CarResultsListBuilder = CarResultsListBuilder(
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get<Context>(Context::class, null, null),
    scope.get<CarFilterUtils>(CarFilterUtils::class, null, null),
    scope.get<CurrencyRepository>(CurrencyRepository::class, null, null),
    scope.get<CesRepository>(CesRepository::class, null, null),
    scope.get<ApplicationSettings>(ApplicationSettings::class, null, null),
    scope.get<LegalConfig>(LegalConfig::class, null, null)
)

/**
 * Needs both PriceFormatter and StreamingInlineAdMapper to be defined before the first lookup of
 * this type or of CarListItemsProvider.
 */
private fun createCarResultsFilter(
    scope: Scope,
    params: ParametersHolder
) : CarSearchResultsItemFactory = CarSearchResultsItemFactory(
    scope.get<PriceFormatter>(PriceFormatter::class, null, null),
    scope.get<StreamingInlineAdMapper>(StreamingInlineAdMapper::class, null, null)
)

/**
 * Builds the results tracker from the two banner and snapshot trackers, resolved once when the
 * single is first requested.
 */
private fun createCarDetailsLoader(
    scope: Scope,
    params: ParametersHolder
) : CarSearchResultsTracker = CarSearchResultsTracker(
    scope.get<InlinePriceAlertBannerTracker>(InlinePriceAlertBannerTracker::class, null, null),
    scope.get<SearchResultsSnapshotTracker>(SearchResultsSnapshotTracker::class, null, null)
)

/**
 * Reads nothing from the scope, so this single and its CarSearchStateManager binding can be
 * created even when no other definition is loaded.
 */
private fun createCarLoadingState(
    scope: Scope,
    params: ParametersHolder
) : CarSearchStateHolder = CarSearchStateHolder()

/**
 * Resolves CurrencyRepository and LoginController, the same types the view model also pulls
 * directly from the scope.
 */
private fun createCarPriceRepository(
    scope: Scope,
    params: ParametersHolder
) : CarPriceAlertCreator = CarPriceAlertCreator(
    scope.get<CurrencyRepository>(CurrencyRepository::class, null, null),
    scope.get<LoginController>(LoginController::class, null, null)
)

/**
 * Uses the same PriceFormatter type as the item factory, so both format prices through whichever
 * instance that definition yields.
 */
private fun createCarCurrencyFormatter(
    scope: Scope,
    params: ParametersHolder
) : CarInlineAdFactory = CarInlineAdFactory(
    scope.get<PriceFormatter>(PriceFormatter::class, null, null)
)

/**
 * Every argument is resolved only when a view model is requested. If any one of these 29 types has
 * no definition, that request fails, even though the module loads normally. Arguments resolved by
 * get() without a type take the constructor parameter's type.
 */
private fun createCarResultsViewModel(
    scope: Scope,
    params: ParametersHolder
) : CarSearchResultViewModel = CarSearchResultViewModel(
    scope.get<Application>(Application::class, null, null),
    scope.get<SavedStateHandle>(SavedStateHandle::class, null, null),
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get(),
    scope.get<FilterSelectionChangesRepository>(FilterSelectionChangesRepository::class, null, null),
    scope.get<SchedulersProvider>(SchedulersProvider::class, null, null),
    scope.get(),
    scope.get(),
    scope.get<CarSearchPerformanceTracker>(CarSearchPerformanceTracker::class, null, null),
    scope.get<AppRatingConditionTracker>(AppRatingConditionTracker::class, null, null),
    scope.get<LoginController>(LoginController::class, null, null),
    scope.get<CurrencyRepository>(CurrencyRepository::class, null, null),
    scope.get(),
    scope.get<CoroutineDispatchers>(CoroutineDispatchers::class, null, null),
    scope.get<LegalConfig>(LegalConfig::class, null, null),
    scope.get<CarResultsListFactory>(CarResultsListFactory::class, null, null),
    scope.get<DeviceConnectivity>(DeviceConnectivity::class, null, null),
    scope.get<VestigoActivityInfoExtractor>(VestigoActivityInfoExtractor::class, null, null),
    scope.get(),
    scope.get<VestigoCarSharingBannerTracker>(VestigoCarSharingBannerTracker::class, null, null),
    scope.get<CarFilterUtils>(CarFilterUtils::class, null, null),
    scope.get<CarPriceAlertCreator>(CarPriceAlertCreator::class, null, null),
    scope.get<CarSearchResultsTracker>(CarSearchResultsTracker::class, null, null),
    scope.get<SearchTracker>(SearchTracker::class, null, null),
    scope.get(),
    scope.get<SurveyTracker>(SurveyTracker::class, null, null),
    scope.get<CesRepository>(CesRepository::class, null, null),
    scope.get(),
    scope.get<CarSearchResultsRepository>(CarSearchResultsRepository::class, null, null)
)

/**
 * The receiver is not read; each call returns the single module value held in carModule.
 */
fun CarSearchStabilityHolder.getCarModule(): Module = carModule

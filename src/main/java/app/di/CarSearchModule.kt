package app.di

import Ai.d_2
import Fi.a_2
import Li.a
import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.analytics.events.HiddenResultsTracker
import app.analytics.events.SurveyTracker
import apprating.AppRatingConditionTracker
import carlist.CarListItemsProvider
import carlist.CarResultsPredicateProvider
import ces.CesRepository
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.core.server.model.business.UiGenericStatusTransformer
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
import errors.ErrorMessageExtractor
import pricealert.InlinePriceAlertBannerTracker
import schedulers.SchedulersProvider
import searchparams.FilterParamsFactory
import searchparams.RdLinkBuilder
import settings.ApplicationSettings
import snapshot.SearchResultsSnapshotTracker
import stability.StabilityProvider
import vestigo.SearchTracker
import tracking.VestigoCarSearchTracker

/**
 * The module is built once, when this file's top-level properties are initialized, and every call
 * to getCarModule returns that same instance, so the declarations below run only once.
 */
private val carModule: a_2 = Li.b { declareCarDefinitions() }

// Each single is indexed in the module and, when the module is created at start, queued for eager creation.
private fun a_2.declareCarDefinitions() {
    val resultsBuilderFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), CarSearchResultsBuilder::class, null, { createCarResultsController(this, it) }, d_2.Singleton, emptyList())
    )
    g(resultsBuilderFactory)
    if (e()) {
        i(resultsBuilderFactory)
    }
    Ai.e_2(this, resultsBuilderFactory)

    val resultsListFactoryFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), CarResultsListFactory::class, null, { createCarResultsStore(this, it) }, d_2.Singleton, emptyList())
    )
    g(resultsListFactoryFactory)
    if (e()) {
        i(resultsListFactoryFactory)
    }
    Ai.e_2(this, resultsListFactoryFactory)

    val performanceTrackerFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), CarSearchPerformanceTracker::class, null, { createCarPerformanceTracker(this, it) }, d_2.Singleton, emptyList())
    )
    g(performanceTrackerFactory)
    if (e()) {
        i(performanceTrackerFactory)
    }
    Ai.e_2(this, performanceTrackerFactory)

    val resultsListBuilderFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), CarResultsListBuilder::class, null, { createCarListViewModel(this, it) }, d_2.Singleton, emptyList())
    )
    g(resultsListBuilderFactory)
    if (e()) {
        i(resultsListBuilderFactory)
    }
    // CarBannerInserter::class is attached to the CarResultsListBuilder definition.
    // createCarResultsController resolves a CarBannerInserter, and this is the only definition in
    // this module that names that type.
    Ai.e_2(this, resultsListBuilderFactory).a(CarBannerInserter::class)

    val itemFactoryFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), CarSearchResultsItemFactory::class, null, { createCarResultsFilter(this, it) }, d_2.Singleton, emptyList())
    )
    g(itemFactoryFactory)
    if (e()) {
        i(itemFactoryFactory)
    }
    // CarListItemsProvider is attached to this definition. Nothing in this module resolves a
    // CarListItemsProvider directly.
    Ai.e_2(this, itemFactoryFactory).a(CarListItemsProvider::class)

    val resultsTrackerFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), CarSearchResultsTracker::class, null, { createCarDetailsLoader(this, it) }, d_2.Singleton, emptyList())
    )
    g(resultsTrackerFactory)
    if (e()) {
        i(resultsTrackerFactory)
    }
    Ai.e_2(this, resultsTrackerFactory)

    val stateHolderFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), CarSearchStateHolder::class, null, { createCarLoadingState(this, it) }, d_2.Singleton, emptyList())
    )
    g(stateHolderFactory)
    if (e()) {
        i(stateHolderFactory)
    }
    // CarSearchStateManager is attached to this definition. The holder takes no constructor
    // arguments, so its single instance starts with no injected state.
    Ai.e_2(this, stateHolderFactory).a(CarSearchStateManager::class)

    val priceAlertCreatorFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), CarPriceAlertCreator::class, null, { createCarPriceRepository(this, it) }, d_2.Singleton, emptyList())
    )
    g(priceAlertCreatorFactory)
    if (e()) {
        i(priceAlertCreatorFactory)
    }
    Ai.e_2(this, priceAlertCreatorFactory)

    val inlineAdFactoryFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), CarInlineAdFactory::class, null, { createCarCurrencyFormatter(this, it) }, d_2.Singleton, emptyList())
    )
    g(inlineAdFactoryFactory)
    if (e()) {
        i(inlineAdFactoryFactory)
    }
    Ai.e_2(this, inlineAdFactoryFactory)

    // The view model is declared as a factory, without the conditional block the singles go
    // through, so each request builds a new instance. Its single-scoped arguments are shared
    // across all of those instances: CarResultsListFactory, CarSearchPerformanceTracker,
    // CarPriceAlertCreator and CarSearchResultsTracker.
    val viewModelFactory = Di.a_2(
        Ai.a_2(Ji.c_2.a(), CarSearchResultViewModel::class, null, { createCarResultsViewModel(this, it) }, d_2.Factory, emptyList())
    )
    g(viewModelFactory)
    Ai.e_2(this, viewModelFactory)
}

/**
 * The filter evaluator is the only dependency in this module looked up with a non-null second
 * argument, "carSearchResultFilterEvaluator". A definition of CarFilterEvaluator under any other
 * name will not satisfy it.
 */
private fun createCarResultsController(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarSearchResultsBuilder = CarSearchResultsBuilder(
    scope.b<AppConfig>(AppConfig::class, null, null),
    scope.b<CarFilterEvaluator>(CarFilterEvaluator::class, Ii.c_2("carSearchResultFilterEvaluator"), null),
    scope.b<VestigoActivityInfoExtractor>(VestigoActivityInfoExtractor::class, null, null),
    scope.b<HiddenResultsTracker>(HiddenResultsTracker::class, null, null),
    scope.b<CarBannerInserter>(CarBannerInserter::class, null, null)
)

/**
 * Both this and CarSearchResultsBuilder are singles, so the list factory keeps the one builder
 * instance for as long as the container lives.
 */
private fun createCarResultsStore(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarResultsListFactory = CarResultsListFactory(
    scope.b<CarSearchResultsBuilder>(CarSearchResultsBuilder::class, null, null),
    scope.b<CoroutineDispatchers>(CoroutineDispatchers::class, null, null)
)

private fun createCarPerformanceTracker(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarSearchPerformanceTracker = CarSearchPerformanceTracker(
    scope.b<PerformanceTracker>(PerformanceTracker::class, null, null)
)

private fun createCarListViewModel(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarResultsListBuilder = CarResultsListBuilder(
    scope.b<AppConfig>(AppConfig::class, null, null),
    scope.b<Context>(Context::class, null, null),
    scope.b<CarFilterUtils>(CarFilterUtils::class, null, null),
    scope.b<CurrencyRepository>(CurrencyRepository::class, null, null),
    scope.b<CesRepository>(CesRepository::class, null, null),
    scope.b<ApplicationSettings>(ApplicationSettings::class, null, null),
    scope.b<LegalConfig>(LegalConfig::class, null, null)
)

private fun createCarResultsFilter(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarSearchResultsItemFactory = CarSearchResultsItemFactory(
    scope.b<PriceFormatter>(PriceFormatter::class, null, null),
    scope.b<StreamingInlineAdMapper>(StreamingInlineAdMapper::class, null, null)
)

private fun createCarDetailsLoader(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarSearchResultsTracker = CarSearchResultsTracker(
    scope.b<InlinePriceAlertBannerTracker>(InlinePriceAlertBannerTracker::class, null, null),
    scope.b<SearchResultsSnapshotTracker>(SearchResultsSnapshotTracker::class, null, null)
)

/**
 * The params argument is accepted but not read, so anything passed at resolution is ignored.
 */
private fun createCarLoadingState(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarSearchStateHolder = CarSearchStateHolder()

private fun createCarPriceRepository(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarPriceAlertCreator = CarPriceAlertCreator(
    scope.b<CurrencyRepository>(CurrencyRepository::class, null, null),
    scope.b<LoginController>(LoginController::class, null, null)
)

private fun createCarCurrencyFormatter(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarInlineAdFactory = CarInlineAdFactory(
    scope.b<PriceFormatter>(PriceFormatter::class, null, null)
)

/**
 * Every argument is resolved only when a view model is requested. If any one of these 29 types has
 * no definition, that request fails, even though the module loads normally.
 */
private fun createCarResultsViewModel(
    scope: Ki.a_2,
    params: Hi.a_2
) : CarSearchResultViewModel = CarSearchResultViewModel(
    scope.b<Application>(Application::class, null, null),
    scope.b<SavedStateHandle>(SavedStateHandle::class, null, null),
    scope.b<AppConfig>(AppConfig::class, null, null),
    scope.b<FilterParamsFactory>(FilterParamsFactory::class, null, null),
    scope.b<FilterSelectionChangesRepository>(FilterSelectionChangesRepository::class, null, null),
    scope.b<SchedulersProvider>(SchedulersProvider::class, null, null),
    scope.b<RdLinkBuilder>(RdLinkBuilder::class, null, null),
    scope.b<UiGenericStatusTransformer>(UiGenericStatusTransformer::class, null, null),
    scope.b<CarSearchPerformanceTracker>(CarSearchPerformanceTracker::class, null, null),
    scope.b<AppRatingConditionTracker>(AppRatingConditionTracker::class, null, null),
    scope.b<LoginController>(LoginController::class, null, null),
    scope.b<CurrencyRepository>(CurrencyRepository::class, null, null),
    scope.b<ErrorMessageExtractor>(ErrorMessageExtractor::class, null, null),
    scope.b<CoroutineDispatchers>(CoroutineDispatchers::class, null, null),
    scope.b<LegalConfig>(LegalConfig::class, null, null),
    scope.b<CarResultsListFactory>(CarResultsListFactory::class, null, null),
    scope.b<DeviceConnectivity>(DeviceConnectivity::class, null, null),
    scope.b<VestigoActivityInfoExtractor>(VestigoActivityInfoExtractor::class, null, null),
    scope.b<VestigoCarSearchTracker>(VestigoCarSearchTracker::class, null, null),
    scope.b<VestigoCarSharingBannerTracker>(VestigoCarSharingBannerTracker::class, null, null),
    scope.b<CarFilterUtils>(CarFilterUtils::class, null, null),
    scope.b<CarPriceAlertCreator>(CarPriceAlertCreator::class, null, null),
    scope.b<CarSearchResultsTracker>(CarSearchResultsTracker::class, null, null),
    scope.b<SearchTracker>(SearchTracker::class, null, null),
    scope.b<CarResultsPredicateProvider>(CarResultsPredicateProvider::class, null, null),
    scope.b<SurveyTracker>(SurveyTracker::class, null, null),
    scope.b<CesRepository>(CesRepository::class, null, null),
    scope.b<StabilityProvider>(StabilityProvider::class, null, null),
    scope.b<CarSearchResultsRepository>(CarSearchResultsRepository::class, null, null)
)

/**
 * The receiver plays no part in the result; every CarSearchStabilityHolder gets the same module
 * instance.
 */
fun CarSearchStabilityHolder.getCarModule(): a_2 = carModule

/*
 * Gives each module class the app lists an extension property whose getter builds that class's
 * Koin module. These are getters, not stored values, so every read creates a new Module object;
 * instances exist only once a module is loaded into a container and a definition is asked for.
 * Many getters return empty modules that add nothing. single gives one shared instance per
 * container, factory a new instance per request and viewModel an Android view model. get()
 * resolves each constructor argument by its parameter type across all loaded modules, so these
 * modules depend on one another's definitions.
 */
package org.koin.ksp.generated

import airlines.AirlinesModule
import airports.AirportsModule
import app.di.FrontDoorModule
import app.di.OnboardingModule
import app.di.getOnboardingModule
import app.di.PushModule
import app.di.getModule
import appstart.AppStartModule
import calendar.CalendarModule
import carfilters.CarFiltersModule
import com.pelratra.android.appbase.AppBaseModule
import com.pelratra.android.common.CommonModule
import com.pelratra.android.common.linking.CommonLinkingModule
import com.pelratra.android.core.CoreComponentModule
import com.pelratra.android.core.experiments.ExperimentsModule
import com.pelratra.android.core.features.FeaturesModule
import com.pelratra.android.core.features.ServerFeaturesAppConfig
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.map.MapModule
import com.pelratra.android.core.server.business.impl.ServerConfigRefreshWorkerManager
import com.pelratra.android.core.server.business.impl.ServerMonitorImpl
import com.pelratra.android.core.server.model.business.SimpleServerChangeLiveData
import com.pelratra.android.core.ui.tooling.UiToolingModule
import com.pelratra.android.core.ui.tooling.compose.ComposeToolingModule
import com.pelratra.android.core.ui.tooling.widget.recyclerview.VisiblePositionMeasurement
import com.pelratra.android.details.flight.FlightDetailsScreenModule
import com.pelratra.android.explore.ExploreModule
import com.pelratra.android.feedback.FeedbackComponentModule
import carspromos.CarsPromosInputSupport
import com.pelratra.android.details.getfeedback.SurveySettingsRepository
import com.pelratra.android.dynamicunits.network.DynamicUnitsPollingService
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.FrontDoorViewModel
import com.pelratra.android.frontdoor.VestigoFrontDoorTracker
import com.pelratra.android.frontdoor.explore.ExploreDiscoveryViewModel
import com.pelratra.android.frontdoor.recentsearches.RecentSearchesRepository
import com.pelratra.android.frontdoor.recentsearches.RecentSearchesViewModel
import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel
import com.pelratra.android.smarty.NearbyAirportsRepository
import com.pelratra.android.smarty.net.SearchHistoryService
import dynamicunitsdata.DynamicUnitFactory
import dynamicunittracking.DynamicUnitTracker
import feedrepository.FeedRepository
import frontdooractions.FrontDoorActionManager
import getfeedbacktracking.VestigoGetFeedbackPowerUserTracker
import com.pelratra.android.details.getfeedback.GetFeedbackPowerUserViewModel
import pricealertonboarding.VestigoPriceAlertOnboardingTracker
import pricecheck.PriceCheckTracker
import savedresultsreminder.VestigoReminderOnSavedResultsTracker
import tracking.RecentSearchesTracker
import wishlist.VestigoWishlistTracker
import bb.FrontDoorFormatter
import com.pelratra.android.frontdoor.FrontDoorHeaderBuilder
import com.pelratra.android.frontdoor.FrontDoorSearchModule
import com.pelratra.android.frontdoor.FrontDoorStateProvider
import com.pelratra.android.frontdoor.SearchVerticalsProviderFactory
import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.appbase.NavigationViewModelDelegateImpl
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.search.hotels.StaySearchFormatter
import com.pelratra.android.search.hotels.filters.ui.StayFilterViewModel
import com.pelratra.android.dynamicunits.impression.ImpressionDispatcher
import com.pelratra.android.frontdoor.searchforms.flight.FlightFormViewModel
import com.pelratra.android.frontdoor.FrontDoorNavigator
import com.pelratra.android.frontdoor.InAppUpdateViewModel
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import playservices.PlayServicesAvailability
import com.pelratra.android.frontdoor.FrontDoorIntentFactory
import com.pelratra.android.frontdoor.ui.header.FrontDoorHeaderUiStateProvider
import com.pelratra.android.frontdoor.ui.header.HeaderUiStateProvider
import com.pelratra.android.appbase.features.AppFeatures
import com.pelratra.android.notification.center.broadcast.NotificationsBroadcastCounter
import com.pelratra.android.core.vestigo.service.VestigoActivityMonitor
import user.session.BooleanLiveData
import user.session.MutableBooleanLiveData
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel
import com.pelratra.android.streamingsearch.model.car.VestigoCarsRequestConversion
import com.pelratra.android.smarty.NearbyCitiesRepository
import com.pelratra.android.frontdoor.searchforms.SearchFormSmartyVestigoTrackingHelper
import com.pelratra.android.streamingsearch.params.StaysSearchParamsManager
import com.pelratra.android.frontdoor.searchforms.SearchParamsStorageHandler
import com.pelratra.android.smarty.SmartyResultIntentReader
import com.pelratra.android.streamingsearch.params.SmartyCarIntentBuilder
import com.pelratra.android.explore.ExploreMapLauncher
import com.pelratra.android.streamingsearch.results.list.car.CarSearchPerformanceTracker
import com.pelratra.android.search.common.performance.PerformanceTracker
import com.pelratra.android.frontdoor.searchforms.hotel.HotelFormViewModel
import com.pelratra.android.frontdoor.searchforms.packages.PackageFormViewModel
import com.pelratra.android.frontdoor.searchforms.symetor.SymeTorFormViewModel
import com.pelratra.android.linking.LinkingModule
import com.pelratra.android.linking.PriceCheckDeepLinkParser
import com.pelratra.android.notification.swrve.SwrveModule
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.preferences.CoreSettingsRepository
import com.pelratra.android.preferences.PreferencesModule
import com.pelratra.android.pricealerts.PriceAlertsModule
import com.pelratra.android.search.flight.FlightFormModule
import com.pelratra.android.search.hotels.HotelFormModule
import com.pelratra.android.frontdoor.searchforms.hotel.parameters.HotelGuestsOptionsViewModel
import com.pelratra.android.search.hotels.filters.config.accessor.AmbienceAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.AmenitiesAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.CitiesAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.FilterSelectionHelper
import com.pelratra.android.search.hotels.filters.config.accessor.FreebiesAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.NeighborhoodsAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.SitesAccessor
import stay.filter.config.StayFilterConfigManager
import staymapper.StayCategoryMapper
import staymapper.StayOptionToSelectionMapper
import com.pelratra.android.serverselection.ServerSelectionModule
import com.pelratra.android.splash.SplashComponentModule
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils
import com.pelratra.android.streamingsearch.model.car.CarSearchModelModule
import com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsComponentModule
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsModule
import com.pelratra.android.streamingsearch.results.list.car.CarListModule
import com.pelratra.android.streamingsearch.results.list.car.InlineCarsSearchFormViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.HotelListModule
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchPerformanceTracker
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchResultsViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchResultsViewModelImpl
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaysListItemsFactory
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaysResultMapper
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaysResultViewModelMapper
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaysResultsListMapper
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaysSearchResultsMapper
import com.pelratra.android.streamingsearch.results.SaveForLaterAvailabilityHandler
import com.pelratra.android.streamingsearch.results.PwcTripAvailabilityHandler
import com.pelratra.android.preferences.currency.CurrencyFormatter
import com.pelratra.android.k4b.BusinessBadgeHelper
import tracking.VestigoStayBadgeTracker
import pricing.PriceClassDescriptionProvider
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.search.hotels.job.iris.v1.HotelFilterAndSortingEvaluator
import com.pelratra.android.search.hotels.job.iris.v1.HotelSearchDataMapping
import com.pelratra.android.search.hotels.job.iris.v1.SearchContext
import com.pelratra.android.search.hotels.HotelStreamingSearchLiveData
import com.pelratra.android.streamingsearch.filterchangedetection.FilterChangeManager
import com.pelratra.android.streamingsearch.filterchangedetection.FilterSelectionsChangeManager
import com.pelratra.android.search.hotels.StaySearchResultsRepository
import app.hotels.sort.StaySortRepository
import com.pelratra.android.search.hotels.filters.StayFilterDataHandler
import com.pelratra.android.search.hotels.filters.StayFilterRepository
import com.pelratra.android.search.hotels.filters.StayFilterTracker
import tracking.FilterChangesTracker
import com.pelratra.android.search.hotels.sort.ui.StaySortViewModel
import app.analytics.events.FilterGaTracker
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import com.pelratra.android.SearchCountTracker
import com.pelratra.android.streamingsearch.service.car.CarSearchClientFactory
import cars.search.ui.CarSearchViewModel
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepositoryImpl
import com.pelratra.android.search.cars.data.iris.network.CarSearchStateManager
import com.pelratra.android.search.cars.domain.GetCarSearchPagingDataUseCase
import com.pelratra.android.search.cars.data.iris.network.IrisCarResultRemoteMediatorFactory
import com.pelratra.android.search.cars.data.iris.network.IrisCarSearchPoller
import com.pelratra.android.search.cars.data.iris.network.IrisCarSearchPollerImpl
import com.pelratra.android.streamingsearch.results.list.car.CarSearchStateHolder
import com.pelratra.android.preferences.DebugResultFilterPreferences
import com.pelratra.android.search.cars.data.iris.CarSearchResultMapper
import com.pelratra.android.search.cars.data.iris.CarSessionBuilder
import com.pelratra.android.search.cars.data.iris.network.CarSearchStarter
import com.pelratra.android.search.cars.data.iris.network.IrisCarSearchClientImpl
import com.pelratra.android.search.cars.filter.CarFilterSortProcessor
import com.pelratra.android.search.filters.iris.FilterEvaluator
import com.pelratra.android.streamingsearch.filterreapply.ReapplyFiltersController
import com.pelratra.android.streamingsearch.service.car.CarStreamingSearchService
import com.pelratra.android.streamingsearch.service.car.CarStreamingServiceFactory
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchService
import inlineads.InlineAdProcessor
import inlineads.SmartPricesBuilder
import search.cars.results.CarFilterMapper
import search.cars.results.CarResultFilterSorter
import search.cars.results.CarSearchResultsProcessor
import search.cars.results.IrisCarFilterMapper
import search.cars.results.IrisCarSearchAdapter
import search.cars.results.IrisCarSearchController
import search.cars.results.IrisCarSessionBuilder
import tracking.IrisCarSearchTracker
import com.pelratra.android.streamingsearch.service.car.CarSearchServiceModule
import com.pelratra.android.streamingsearch.service.car.CarDetailsMapper
import com.pelratra.android.streamingsearch.service.car.CarDetailsMapping
import com.pelratra.android.streamingsearch.service.car.CarDetailsSearchV8Client
import com.pelratra.android.streamingsearch.service.car.iris.details.CarDetailsClientFactory
import com.pelratra.android.streamingsearch.service.car.iris.details.CarDetailsClientProvider
import com.pelratra.android.streamingsearch.service.car.iris.details.FilterStateFactory
import com.pelratra.android.streamingsearch.service.car.iris.details.IrisCarDetailsClient
import com.pelratra.android.streamingsearch.service.car.iris.details.IrisFilterStateFactory
import com.pelratra.android.trips.TripsComponentModule
import consent.ConsentModule
import deals.DealsModule
import formatting.FormattingModule
import holidays.HolidaysModule
import localization.LocalizationComponentModule
import login.LoginModule
import com.pelratra.android.login.security.SecurityAlertBottomSheetFactory
import com.pelratra.android.core.user.login.LoginErrorRecorder
import com.pelratra.android.login.MetricsLoginErrorRecorder
import com.pelratra.android.login.EmailLoginIntentFactory
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.login.LoginChallengeLauncherImpl
import com.pelratra.android.login.LoginSignupType
import com.pelratra.android.login.ReLoginData
import com.pelratra.android.login.LoginSignupViewModel
import com.pelratra.android.login.LoginCredentialSheetHost
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.CredentialSheetPresenter
import com.pelratra.android.login.SocialMediaConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.pelratra.android.core.user.login.PasskeyService
import com.pelratra.android.core.user.login.CredentialManagerPasskeyService
import tracking.CreateAccountTracker
import tracking.CreateAccountEventTracker
import analytics.FirebaseAnalyticsLoginTracker
import analytics.TrackingManagerLoginTracker
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.common.data.legal.ServerLegalConfig
import com.pelratra.android.common.NotificationsPermissionsDelegate
import tracking.UserPromptTracking
import com.pelratra.android.navigation.MainActivityIntentBuilder
import loyalty.LoyaltyModule
import mapping.EntitiesMapping
import media.MediaModule
import places.PlacesModule
import privacy.PrivacyComponentModule
import rentals.RentalsModule
import reviews.ReviewsModule
import server.DefaultServerChangeListener
import server.PreBundledServersProvider
import server.ServerChangeListener
import server.ServerMonitor
import settings.ApplicationSettings
import support.SupportModule
import travelers.TravelersModule
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.core.context.GlobalContext

// Written by hand in the form that Koin's annotation processor generates: the module of each
// annotated module class that AppModules lists as X().module.

val AppStartModule.module: Module
    get() = module {
    }

/**
 * An empty module: loading it registers nothing. Anything this part needs must come from another
 * loaded module.
 */
val SplashComponentModule.module: Module
    get() = module {
    }

val MediaModule.module: Module
    get() = module {
    }

val ServerSelectionModule.module: Module
    get() = module {
        single { EntitiesMapping() }
        // Every observer that resolves SimpleServerChangeLiveData gets this same single instance,
        // so they all see the same server changes.
        single { SimpleServerChangeLiveData() }
        single { PreBundledServersProvider(androidContext()) }
        single { ServerConfigRefreshWorkerManager(androidContext()) }
        // inject() passes the listener a Lazy, so that argument is resolved only when the listener
        // first reads it, not when the listener is built. The other argument is resolved right
        // away.
        single<ServerChangeListener> { DefaultServerChangeListener(get(), inject()) }
        // Registered only as ServerMonitor, so a request for ServerMonitorImpl by its own class
        // finds no definition here. Its nine arguments are resolved the first time anything asks
        // for a ServerMonitor.
        single<ServerMonitor> { ServerMonitorImpl(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }

/**
 * Calls getModule() from app.di. Because this is a getter, every read calls it again and uses
 * whatever module it returns.
 */
val PushModule.module: Module
    get() = getModule()

val CoreComponentModule.module: Module
    get() = module {
    }

val LocalizationComponentModule.module: Module
    get() = module {
    }

val PrivacyComponentModule.module: Module
    get() = module {
    }

val FormattingModule.module: Module
    get() = module {
    }

val ComposeToolingModule.module: Module
    get() = module {
    }

val UiToolingModule.module: Module
    get() = module {
    }

val MapModule.module: Module
    get() = module {
    }

val ExperimentsModule.module: Module
    get() = module {
    }

val CommonModule.module: Module
    get() = module {
        // Both take androidContext(), which works only if the container was started with an
        // Android context. Otherwise creating them fails.
        single { UserPromptTracking(androidContext()) }
        single { NotificationsPermissionsDelegate(androidContext()) }
    }

val AppBaseModule.module: Module
    get() = module {
        // A factory: every injection point gets its own new MainActivityIntentBuilder.
        factory { MainActivityIntentBuilder() }
    }

val LoginModule.module: Module
    get() = module {
        // Registered under LoginErrorRecorder only, so callers must ask for the interface, not
        // MetricsLoginErrorRecorder.
        single<LoginErrorRecorder> { MetricsLoginErrorRecorder(get(), get()) }
        factory { EmailLoginIntentFactory(get()) }
        factory { SecurityAlertBottomSheetFactory() }
        single<LoginChallengeLauncher> { LoginChallengeLauncherImpl(androidContext(), get(), get(), get(), get(), get(), get()) }
        // The two runtime parameters are taken by position, so callers must pass
        // parametersOf(type, reLoginData) in that order. They become the fifth and seventh
        // constructor arguments; the values around them are resolved from the container.
        viewModel { (type: LoginSignupType, reLoginData: ReLoginData) ->
            LoginSignupViewModel(androidApplication(), get(), get(), get(), type, get(), reLoginData, get(), get())
        }
        // Each request builds a new CredentialSheetPresenter around the LoginSignupActivity the
        // caller passes in parametersOf.
        factory<LoginCredentialSheetHost> { (activity: LoginSignupActivity) -> CredentialSheetPresenter(activity) }
        factory { SocialMediaConfig(androidContext()) }
        // A factory, so each consumer gets its own CompositeDisposable, and clearing one leaves
        // the others untouched.
        factory { CompositeDisposable() }
        // Registered as PasskeyService. It takes the application context and two resolved
        // arguments, and is created once.
        single<PasskeyService> { CredentialManagerPasskeyService(androidContext(), get(), get()) }
        single<CreateAccountTracker> { CreateAccountEventTracker(get()) }
        single<FirebaseAnalyticsLoginTracker> { TrackingManagerLoginTracker(get()) }
        single<LegalConfig> { ServerLegalConfig(get()) }
        // Only AuthenticationRepository resolves to AuthenticationRepositoryImpl, and each request
        // builds a new one from four resolved arguments.
        factory<com.pelratra.android.login.magiccode.repository.AuthenticationRepository> {
            com.pelratra.android.login.magiccode.repository.AuthenticationRepositoryImpl(get(), get(), get(), get())
        }
        factory { com.pelratra.android.login.email.SecurityCodeFactory() }
        factory<com.pelratra.android.login.magiccode.repository.EmailErrorStateHandler> {
            // Requests for EmailErrorStateHandler get AuthenticationLoginTypeUseCaseImpl, which is
            // a different-named class. A new one is built per request.
            com.pelratra.android.login.magiccode.repository.AuthenticationLoginTypeUseCaseImpl(get(), get(), get(), get())
        }
        // bind adds DeepLinkParser as a second type for this definition, and the handler below
        // adds DeepLinkActionHandler the same way. Lookups of those types, including getAll, can
        // therefore return these external-authentication entries next to the price-check ones in
        // LinkingModule.
        factory { com.pelratra.android.login.ExternalAuthenticationDeepLinkParser(get(), get(), get()) } bind com.pelratra.android.core.deeplink.parser.DeepLinkParser::class
        factory { com.pelratra.android.login.ExternalAuthenticationDeepLinkActionHandler(get()) } bind com.pelratra.android.core.deeplink.action.DeepLinkActionHandler::class
        // Both are factories under their interface types, so each caller gets a new handler or
        // resolver.
        factory<com.pelratra.android.login.ExternalAuthenticationResponseHandler> { com.pelratra.android.login.ExternalAuthenticationResponseHandlerImpl(get(), get(), get(), get(), get()) }
        factory<com.pelratra.android.login.ExternalAuthServerResolver> { com.pelratra.android.login.ExternalAuthServerRepository(get(), get(), get(), get()) }
        // AppStateServerController is registered in the login module but is a single, so resolving
        // it from anywhere returns the same instance.
        single { appstate.AppStateServerController(get(), get()) }
        factory { com.pelratra.android.login.LoginNavigator() }
        viewModel { com.pelratra.android.login.email.EnterEmailViewModel(get(), get()) }
        single { com.pelratra.android.preferences.ApplicationSettingsRepository(androidContext()) }
        // A request for ExternalAuthLoginActivityLauncher gets the browser-based launcher, built
        // with the application context.
        factory<com.pelratra.android.web.ExternalAuthLoginActivityLauncher> {
            com.pelratra.android.web.BrowserExternalAuthLoginActivityLauncher(androidContext(), get())
        }
    }

val CommonLinkingModule.module: Module
    get() = module {
    }

val FeaturesModule.module: Module
    get() = module {
        // Any request for AppConfig gets ServerFeaturesAppConfig, built once from one resolved
        // argument.
        single<AppConfig> { ServerFeaturesAppConfig(get()) }
    }

val ConsentModule.module: Module
    get() = module {
    }

val ReviewsModule.module: Module
    get() = module {
    }

val DealsModule.module: Module
    get() = module {
    }

val SwrveModule.module: Module
    get() = module {
        // Started with the app's Swrve account when first asked for (push handling and token calls wait for that).
        single<com.pelratra.android.notification.swrve.SwrveManager> {
            // The manager gets a new SwrveSdkWrapper and its own CoroutineScope with a
            // SupervisorJob, so one failing child coroutine does not cancel the others. No
            // dispatcher is given, so coroutines launched in that scope run on
            // Dispatchers.Default.
            com.pelratra.android.notification.swrve.SwrveManagerImpl(
                androidContext(), get(), get(), get(), get(),
                com.pelratra.android.notification.swrve.SwrveSdkWrapper(), get(),
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()), get(),
            ).apply {
                // initialize runs inside apply, so it finishes before Koin hands the instance to
                // its first requester. Later requests get the same initialized single.
                val context = androidContext()
                // The config is built from resources: the app id as an integer and the API key as
                // a string. It also takes the notification icon, a NotificationChannel with id
                // marketing at default importance, and MainActivity as the activity class.
                initialize(com.pelratra.android.notification.swrve.SwrveConfig(
                    context.resources.getInteger(com.pelratra.android.R.integer.SWRVE_APP_ID),
                    context.getString(com.pelratra.android.R.string.SWRVE_API_KEY),
                    com.pelratra.android.notification.swrve.SwrveConfig.Notifications(
                        com.pelratra.android.R.drawable.ic_header_notifications,
                        android.app.NotificationChannel("marketing", context.getString(com.pelratra.android.R.string.NOTIFICATION_CHANNEL_MARKETING), android.app.NotificationManager.IMPORTANCE_DEFAULT),
                        com.pelratra.android.navigation.MainActivity::class.java,
                    ),
                ))
            }
        }
    }

val HolidaysModule.module: Module
    get() = module {
    }

val AirportsModule.module: Module
    get() = module {
    }

val AirlinesModule.module: Module
    get() = module {
    }

val PlacesModule.module: Module
    get() = module {
    }

val PreferencesModule.module: Module
    get() = module {
        // Both settings classes are singles over the application context, so every reader shares
        // one instance of each.
        single { CoreSettings(androidContext()) }
        single { CoreSettingsRepository(androidContext()) }
        // bind also registers this ApplicationSettings single as LocaleSettingsInterface, so both
        // lookups share one instance and its state.
        single { ApplicationSettings(androidContext(), get()) } bind locale.LocaleSettingsInterface::class
    }

val CalendarModule.module: Module
    get() = module {
    }

val TravelersModule.module: Module
    get() = module {
    }

val FrontDoorModule.module: Module
    get() = module {
        // The definitions of app/di/FrontDoorModule.kt, with the search state and repository it takes.
        includes(SearchVerticalsProviderFactory().getModule())
        // SearchState and SearchRepository are singles, so every screen that resolves them in this
        // container shares one instance.
        single { searchstate.SearchState() }
        single { searchrepository.SearchRepository() }
        // Every BooleanLiveData lookup gets this one MutableBooleanLiveData.
        single<BooleanLiveData> { MutableBooleanLiveData() }
    }

val FrontDoorSearchModule.module: Module
    get() = module {
        factory { VisiblePositionMeasurement() }
        // A factory, so each request gets a new FrontDoorStateProvider. The definition further
        // down that calls provide() builds one of these every time.
        factory { FrontDoorStateProvider(androidContext(), get(), get()) }
        factory { ImpressionDispatcher() }
        // NavigationViewModelDelegate resolves to a new NavigationViewModelDelegateImpl per
        // request, so view models do not share delegate state.
        factory<NavigationViewModelDelegate> { NavigationViewModelDelegateImpl() }
        single { I18NUtils(androidContext()) }
        single { FrontDoorFormatter() }
        factory { FrontDoorHeaderBuilder(get(), get()) }
        // These four form view models take only the application and resolve nothing from the
        // container.
        viewModel { FlightFormViewModel(androidApplication()) }
        viewModel { HotelFormViewModel(androidApplication()) }
        viewModel { PackageFormViewModel(androidApplication()) }
        viewModel { SymeTorFormViewModel(androidApplication()) }
        // Each get() takes its type from the constructor parameter in the same position. Adding a
        // parameter needs one more get() and a definition for its type in a loaded module;
        // otherwise building the view model fails at runtime with a missing-definition error.
        viewModel {
            CarSearchFormViewModel(
                androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
        factory { VestigoCarsRequestConversion() }
        factory { NearbyCitiesRepository(get()) }
        factory { SearchFormSmartyVestigoTrackingHelper(get(), get()) }
        factory { StaysSearchParamsManager() }
        factory { SearchParamsStorageHandler(androidContext()) }
        factory { SmartyResultIntentReader() }
        factory { SmartyCarIntentBuilder(androidContext()) }
        factory { ExploreMapLauncher(get()) }
        // HeaderUiStateProvider is a single, so all header consumers share one
        // FrontDoorHeaderUiStateProvider.
        single<HeaderUiStateProvider> { FrontDoorHeaderUiStateProvider(get(), get()) }
        factory<FrontDoorNavigator> { FrontDoorIntentFactory(get()) }
        factory { PlayServicesAvailability(androidContext()) }
        // AppUpdateManagerFactory.create runs each time this view model is built, so each instance
        // gets a new Play Core AppUpdateManager.
        viewModel { InAppUpdateViewModel(androidApplication(), AppUpdateManagerFactory.create(androidContext()), get(), get(), get(), get(), get()) }
        single { AppFeatures(androidContext()) }
        single { NotificationsBroadcastCounter() }
        single { VestigoActivityMonitor() }
        // Each of these two trackers wraps its own new PerformanceTracker, not the
        // PerformanceTracker single registered in CarListModule.
        single { CarSearchPerformanceTracker(PerformanceTracker()) }
        // This StaySearchPerformanceTracker comes from results.list.hotel. It is a different class
        // from the imported stays-package one that the stays results view model uses.
        single { com.pelratra.android.streamingsearch.results.list.hotel.StaySearchPerformanceTracker(PerformanceTracker()) }
        single<FrontDoorTracker> { VestigoFrontDoorTracker() }
        single { FeedRepository(get()) }
        single { DynamicUnitsPollingService(get()) }
        single { DynamicUnitFactory() }
        single { FrontDoorActionManager() }
        single { CarsPromosInputSupport() }
        single { DynamicUnitTracker() }
        single { VestigoWishlistTracker() }
        single { VestigoPriceAlertOnboardingTracker() }
        single { PriceCheckTracker() }
        single { VestigoReminderOnSavedResultsTracker() }
        single { VestigoGetFeedbackPowerUserTracker() }
        single { RecentSearchesTracker() }
        single { SurveySettingsRepository(androidContext()) }
        single { NearbyAirportsRepository(get()) }
        single { SearchHistoryService(get()) }
        factory { RecentSearchesRepository() }
        // These three are factories, not viewModel definitions: each get() builds a new instance,
        // and Koin does not keep them in a ViewModelStore.
        factory { RecentSearchesViewModel(androidApplication(), get(), get(), get(), get()) }
        factory { ExploreDiscoveryViewModel(get(), get()) }
        factory { FrontDoorTripsViewModel(get(), get(), get()) }
        // Each request gets a new FrontDoorStateProvider from its factory and returns the result
        // of provide(). The definition is registered under the type provide() returns.
        factory { get<FrontDoorStateProvider>().provide() }
        viewModel {
            // Every argument after the application is resolved by type from loaded modules, under
            // the same rule as the car form view model above.
            FrontDoorViewModel(
                androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
    }

val PriceAlertsModule.module: Module
    get() = module {
        // The price alerts list (PriceAlertListActivity): its view model, repository and row factories.
        factory { com.pelratra.android.pricealerts.newpricealerts.repository.PriceAlertListRepository(get(), com.pelratra.android.trips.details.TripDetailsRepository.newInstance(androidContext()), get(), get()) }
        // Both row factories are built per request with the application context. The saved-event
        // factory also gets its own new PriceAlertUtils.
        factory { com.pelratra.android.pricealerts.newpricealerts.models.PriceAlertViewModelFactory(androidContext()) }
        factory { com.pelratra.android.pricealerts.newpricealerts.models.SavedEventViewModelFactory(androidContext(), get(), pricealerts.PriceAlertUtils()) }
        viewModel {
            // The list view model gets a new PriceAlertsLiveData, a new PriceAlertUtils and a
            // VestigoActivityInfo naming the pricealerts list. These three are made for it alone;
            // the other arguments come from the container.
            com.pelratra.android.pricealerts.newpricealerts.models.PriceAlertListViewModel(
                androidApplication(), get(), get(), get(), pricealerts.PriceAlertUtils(), get(), get(), get(), get(),
                com.pelratra.android.pricealerts.newpricealerts.PriceAlertsLiveData(),
                com.pelratra.android.core.vestigo.service.VestigoActivityInfo("pricealerts", "list", null, null), get(), get(), get(),
            )
        }
    }

val FlightFormModule.module: Module
    get() = module {
    }

val HotelListModule.module: Module
    get() = module {
        // The last argument is a callback. Each time SearchContext calls it, HotelSearchController
        // is resolved and asked to searchAgain with the value passed, so the controller does not
        // have to exist when SearchContext is created. The data mapping and the evaluator are made
        // here for this context only.
        single { SearchContext(HotelSearchDataMapping(get()), HotelFilterAndSortingEvaluator(), get(), get(), get(), get(), get()) { get<HotelSearchController>().searchAgain(it) } }
        // The controller is given a scope on Dispatchers.IO with a SupervisorJob, so one failing
        // child coroutine leaves its siblings running.
        single { HotelSearchController(get(), CoroutineScope(SupervisorJob() + Dispatchers.IO), get(), get(), get()) }
        single { HotelStreamingSearchLiveData() }
        // FilterChangeManager lookups get FilterSelectionsChangeManager, built once.
        single<FilterChangeManager> { FilterSelectionsChangeManager(get()) }
        single { StaySearchResultsRepository(get()) }
        // The sort repository gets its own FilterGaTracker and CoroutineDispatchers instead of
        // resolving them.
        single { StaySortRepository(get(), get(), get(), get(), get(), FilterGaTracker(get()), CoroutineDispatchers()) }
        viewModel { StaySortViewModel(androidApplication(), get(), get(), get()) }
        single { StayFilterDataHandler() }
        // The FilterChangesTracker here is built for the stay filter tracker alone. It is separate
        // from any FilterChangesTracker single resolved by type.
        single { StayFilterTracker(get(), FilterChangesTracker(get())) }
        // The filter repository's scope runs on Dispatchers.Default with a SupervisorJob and is
        // created once with the single.
        single { StayFilterRepository(CoroutineScope(SupervisorJob() + Dispatchers.Default), get(), get(), CoroutineDispatchers(), get(), get(), get()) }
        single { StaySearchFormatter(get()) }
        viewModel { StayFilterViewModel(androidApplication(), get(), get(), get()) }
        // The stays results list: its view model, rows and their mapping.
        single<StaysResultMapper> {
            // Registered as StaysResultMapper. The save-for-later and trip availability handlers,
            // badge tracker, currency formatter and business badge helper are built for this
            // mapper only.
            StaysResultViewModelMapper(
                androidApplication(), get(), SaveForLaterAvailabilityHandler(get(), get()), PwcTripAvailabilityHandler(get()), get(), get(), get(), get(),
                VestigoStayBadgeTracker(), get(), get(), CurrencyFormatter(), get(), BusinessBadgeHelper(), get(),
            )
        }
        single<StaysSearchResultsMapper> {
            // StaysSearchResultsMapper lookups get StaysResultsListMapper, which gets its own
            // PriceClassDescriptionProvider.
            StaysResultsListMapper(get(), get(), get(), get(), androidApplication(), get(), PriceClassDescriptionProvider(), get(), get(), get(), get(), get(), get(), get())
        }
        single { StaysListItemsFactory(get(), get()) }
        // Registered under the StaySearchResultsViewModel interface, so screens must ask for that
        // type. The implementation gets a new stays-package StaySearchPerformanceTracker.
        viewModel<StaySearchResultsViewModel> {
            StaySearchResultsViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get(), get(), StaySearchPerformanceTracker(PerformanceTracker()), get(), get(), get())
        }
    }

val HotelFormModule.module: Module
    get() = module {
        viewModel { HotelGuestsOptionsViewModel(androidApplication()) }
        single { StayOptionToSelectionMapper() }
        single { StayCategoryMapper() }
        single { FilterSelectionHelper(get()) }
        // The config manager gets six accessors made here for it alone, each built from one
        // resolved argument.
        single { StayFilterConfigManager(FreebiesAccessor(get()), CitiesAccessor(get()), NeighborhoodsAccessor(get()),
            AmenitiesAccessor(get()), SitesAccessor(get()), AmbienceAccessor(get())) }
    }

val HotelDetailsModule.module: Module
    get() = module {
        single { com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsMapper() }
        // The Iris Retrofit service is created once by ServiceClient.newService and then shared.
        // Its registered type is whatever newService returns.
        single { get<com.pelratra.android.core.net.client.ServiceClient>().newService(iris.IrisRetrofitService::class) }
    }

val CarListModule.module: Module
    get() = module {
        // The inline car form view model takes the application and one resolved argument.
        viewModel { InlineCarsSearchFormViewModel(androidApplication(), get()) }
        // What the car results screen's definitions (app/di/CarSearchModule.kt) are made from.
        single { ces.CesRepository(androidContext()) }
        single { countryconfig.CountryConfig() }
        single { searchformatting.SearchFormatter() }
        single { pricealerts.PriceAlertsAppUtils() }
        single { pricealerts.PriceAlertsRepository() }
        // One FilterSelectionChangesRepository is shared by everything that resolves it.
        single { com.pelratra.android.streamingsearch.filterselection.FilterSelectionChangesRepository(get()) }
        single { com.pelratra.android.streamingsearch.results.filters.car.CarFilterUtils() }
        single { snapshot.SearchResultsSnapshotTracker(get(), get()) }
        single { pricealert.InlinePriceAlertBannerTracker(get(), get()) }
        single { tracking.FilterChangesTracker(get()) }
        single { app.analytics.events.FilterGaTracker(get()) }
        single { labels.LabelGenerator() }
        single { com.pelratra.android.preferences.currency.PriceFormatter() }
        single { com.pelratra.android.streamingsearch.results.list.car.StreamingInlineAdMapper() }
        // CarSearchResultViewRenderer lookups get CarSearchResultItemMapper.
        single<com.pelratra.android.streamingsearch.results.list.car.CarSearchResultViewRenderer> {
            com.pelratra.android.streamingsearch.results.list.car.CarSearchResultItemMapper(get(), get())
        }
        // A shared PerformanceTracker for anything that resolves that type. Several trackers in
        // this file build their own instead.
        single { com.pelratra.android.search.common.performance.PerformanceTracker() }
        // Koin keys a definition by the class without its type argument, so the name is what sets
        // this evaluator apart. It has to be fetched with the same name, as the car banners use
        // case does.
        single<com.pelratra.android.search.cars.filter.CarFilterEvaluator<com.pelratra.android.search.cars.data.model.CarSearchResult>>(
            org.koin.core.qualifier.named("carSearchResultFilterEvaluator"),
        ) { com.pelratra.android.search.cars.filter.CarSearchResultFilterEvaluator() }
        // The car search state is a runtime parameter and may be null. Each request builds a new
        // sort-selection view model for the state passed.
        factory { (state: carsearch.CarSearchState?) -> carsort.CarSortSelectionViewModel(state, get()) }
    }

val RentalsModule.module: Module
    get() = module {
    }

val CarSearchModelModule.module: Module
    get() = module {
    }

val CarSearchServiceModule.module: Module
    get() = module {
        single { StreamingSearchUtils() }
        single { FilterEvaluator() }
        // The sorter gets a new DebugResultFilterPreferences wrapping one resolved argument.
        single<CarFilterSortProcessor> { CarResultFilterSorter(get(), DebugResultFilterPreferences(get())) }
        // The results processor owns new CarFilterMapper, InlineAdProcessor and SmartPricesBuilder
        // instances, and only this processor holds them.
        single { CarSearchResultsProcessor(get(), CarFilterMapper(), InlineAdProcessor(), SmartPricesBuilder()) }
        single { CarSearchResultMapper() }
        single { ReapplyFiltersController(get()) }
        // CarSessionBuilder lookups get the Iris session builder with its own IrisCarFilterMapper.
        single<CarSessionBuilder> { IrisCarSessionBuilder(IrisCarFilterMapper(), get(), get()) }
        // One poll service for the search: every car search state's adapter reads its session.
        single { IrisCarSearchController(get(), get(), get(), get(), get()) } bind CarStreamingSearchService::class
        // The factory object is one single, but each create() call builds a new
        // IrisCarSearchAdapter. Its two arguments are resolved at that moment from the scope where
        // this definition was made.
        single<CarStreamingServiceFactory> {
            object : CarStreamingServiceFactory {
                override fun create(): StreamingCarSearchService = IrisCarSearchAdapter(get(), get())
            }
        }
        // This IrisCarSearchController is the one in search.cars.data.iris, a different class from
        // the search.cars.results one bound above, so both singles exist side by side.
        single { com.pelratra.android.search.cars.data.iris.IrisCarSearchController(get(), get()) }
        // The client's IrisCarSearchTracker is made for it alone. The client answers
        // CarSearchStarter lookups.
        single<CarSearchStarter> { IrisCarSearchClientImpl(get(), get(), IrisCarSearchTracker(get()), get()) }
        // One CarSearchStateHolder serves both its own type and CarSearchStateManager, so state
        // written through one type is read through the other.
        single { CarSearchStateHolder() } bind CarSearchStateManager::class
        single<IrisCarSearchPoller> { IrisCarSearchPollerImpl(get(), get(), get(), get(), get(), get()) }
        single { IrisCarResultRemoteMediatorFactory(get(), get()) }
        // CarSearchResultsRepository lookups get the Iris-backed repository, built once from five
        // resolved arguments.
        single<CarSearchResultsRepository> { CarSearchResultsRepositoryImpl(get(), get(), get(), get(), get()) }
        // A new paging use case per request, each with its own CoroutineDispatchers and the
        // application context.
        factory { GetCarSearchPagingDataUseCase(get(), get(), get(), androidContext(), CoroutineDispatchers()) }
        // Paged car results with their banners (the car list's CarBannerInserter, CarSearchModule).
        factory {
            // The second argument is fetched by the name carSearchResultFilterEvaluator. The named
            // definition in CarListModule must therefore be loaded, or building this use case
            // fails.
            com.pelratra.android.search.cars.domain.InsertCarBannersUseCase(
                get(), get(org.koin.core.qualifier.named("carSearchResultFilterEvaluator")), get(), CoroutineDispatchers(), get(), get(), get(),
            )
        }
        // A new results-with-banners use case per request, with its own CoroutineDispatchers.
        factory { com.pelratra.android.search.cars.domain.GetCarSearchResultsWithBannersUseCase(get(), get(), get(), CoroutineDispatchers()) }
        viewModel { CarSearchViewModel(androidApplication(), get()) }
        single { SearchCountTracker(androidContext()) }
        // The car search service is one for the process: its factories make each client from the app's current Koin.
        single<CarSearchClientFactory> {
            // GlobalContext.get() needs Koin to have been started. CarSearchStarter is a single
            // above, so every create() returns the same client for as long as that container stays
            // loaded.
            object : CarSearchClientFactory {
                override fun create(): CarSearchStarter = GlobalContext.get().get()
            }
        }
        // A car result's details: the V8 detail endpoint, or the Iris search under Feature_Iris_Car_Details.
        single<FilterStateFactory> { IrisFilterStateFactory() }
        // CarDetailsMapping lookups get CarDetailsMapper.
        single<CarDetailsMapping> { CarDetailsMapper(get()) }
        single { CarDetailsSearchV8Client(get(), get(), get(), get()) }
        single { IrisCarDetailsClient(get(), get(), get(), get()) }
        // CarDetailsClientProvider is one shared instance; its create() decides which client is
        // returned.
        single { CarDetailsClientProvider(get(), get(), get()) }
        single<CarDetailsClientFactory> {
            object : CarDetailsClientFactory {
                /**
                 * Each create() call asks the provider again through the global container, so the
                 * choice is made per call, not once when the factory is built.
                 */
                override fun create() = GlobalContext.get().get<CarDetailsClientProvider>().create()
            }
        }
        // The car details screen's view model: its details, tracking and booking pages.
        single { vestigo.ResultsSnapshotTracker(get(), get()) }
        // One WebViewConfigFactory shared across the car details screens.
        single { com.pelratra.android.web.WebViewConfigFactory(get()) }
        viewModel {
            // The details view model takes the Android context as its fourth argument, between
            // values resolved by type.
            com.pelratra.android.streamingsearch.results.details.car.CarDetailsViewModel(get(), get(), get(), androidContext(), get(), get(), get())
        }
    }

val CarFiltersModule.module: Module
    get() = module {
    }

val FlightDetailsScreenModule.module: Module
    get() = module {
    }

val FlightDetailsComponentModule.module: Module
    get() = module {
    }

val FeedbackComponentModule.module: Module
    get() = module {
        // The power-user feedback view model takes one resolved argument.
        viewModel { GetFeedbackPowerUserViewModel(get()) }
    }

val ExploreModule.module: Module
    get() = module {
    }

val TripsComponentModule.module: Module
    get() = module {
    }

val OnboardingModule.module: Module
    get() = module {
        // The pager's and pages' view models and the copy provider (app/di/OnboardingModule.kt), with what they take.
        includes(com.pelratra.android.onboarding.OnboardingFeature().getOnboardingModule())
        single { tracking.OnboardingTracker() }
        single { com.pelratra.android.notification.center.tracking.pushnotification.VestigoPushNotificationPermissionTracker() }
        // One UserNavigationPreferencesStore over the application context, shared by the
        // onboarding pages.
        single { com.pelratra.android.appbase.UserNavigationPreferencesStore(androidContext()) }
    }

val LoyaltyModule.module: Module
    get() = module {
    }

val LinkingModule.module: Module
    get() = module {
        // Bound as DeepLinkParser, and the handler on the next definition as
        // DeepLinkActionHandler. The price-check entries therefore sit among the other definitions
        // of those types, like the external-authentication ones in LoginModule.
        factory { PriceCheckDeepLinkParser(get()) } bind com.pelratra.android.core.deeplink.parser.DeepLinkParser::class
        factory { com.pelratra.android.linking.PriceCheckDeepLinkActionHandler(get(), get()) } bind
            com.pelratra.android.core.deeplink.action.DeepLinkActionHandler::class
        // getAll() collects every loaded definition of the argument's type, including second types
        // added with bind. Because this is a single, the list is gathered once, when the handler
        // is first created, and definitions loaded after that are not in it.
        single { pluginlinking.PluginDeepLinkHandler(androidContext(), getAll()) }
        single { com.pelratra.android.linking.LegacyDeepLinkAttributionHelper(get(), get(), get()) }
        factory { com.pelratra.android.core.session.DeeplinkSessionDataExtractor() }
        // SearchRequestPersister lookups get StreamingSearchRequestPersister, built with the
        // application context.
        single<com.pelratra.android.linking.SearchRequestPersister> { com.pelratra.android.linking.StreamingSearchRequestPersister(androidContext()) }
        // One ServerRepository over the application context and two resolved arguments.
        single { servers.ServerRepository(androidContext(), get(), get()) }
        single { assistant.AssistantRepository() }
        factory { intents.PriceCheckIntentFactory(get()) }
        factory { pricealerts.PriceAlertIntentProvider(get()) }
        factory { com.pelratra.android.explore.ExploreIntentBuilder(get()) }
        // A new HotelsIntentsFactory on each request; it takes no arguments.
        factory { com.pelratra.android.search.hotels.linking.HotelsIntentsFactory() }
    }

/**
 * An empty module like several above; loading it adds nothing.
 */
val SupportModule.module: Module
    get() = module {
    }

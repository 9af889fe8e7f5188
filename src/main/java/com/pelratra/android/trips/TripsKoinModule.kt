/*
 * Declares the Koin dependency graph for the trips feature: repositories, services, view models
 * and deep-link parsers and handlers. Definitions marked single yield one shared instance per Koin
 * container, factory definitions a new instance per lookup, and viewModel definitions an instance
 * tied to the requesting screen's view model store. Each get() resolves a constructor argument by
 * its declared type, so reordering constructor parameters needs no change here as long as each
 * type stays resolvable.
 */
package com.pelratra.android.trips

import account.delete.DeleteAccountRepository
import account.delete.DeleteAccountRepositoryImpl
import app.trips.data.FlightTrackerRepositoryImpl
import app.trips.deeplink.AssistedCheckInDeepLinkHandler
import app.trips.deeplink.AssistedCheckInDeepLinkParser
import app.trips.deeplink.TripPreferenceDeepLinkHandler
import app.trips.deeplink.TripPreferenceDeepLinkParser
import app.trips.deeplink.TripsConnectYourInboxDeepLinkParser
import app.trips.deeplink.TripsDeepLinkIntentFactory
import app.trips.deeplink.TripsDeepLinkIntentFactoryImpl
import app.trips.deeplink.TripsDetailsDeepLinkHandler
import apprating.AppRatingConditionTracker
import featureflags.PwcFeatures
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.core.toolkit.web.CustomTabsHelper
import com.pelratra.android.k4b.LockedDownApprovalHelper
import com.pelratra.android.k4b.LockedDownApprovalHelperImpl
import com.pelratra.android.pricealerts.PriceUpdateStateLiveData
import com.pelratra.android.pricealerts.PriceUpdateStateSource
import com.pelratra.android.trips.common.NotLoggedInErrorHandler
import com.pelratra.android.trips.common.NotLoggedInErrorHandlerImpl
import com.pelratra.android.trips.database.FlightTrackerRepository
import com.pelratra.android.trips.database.TrackedFlightsStore
import com.pelratra.android.trips.network.TripsSavedResultsRepository
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.network.TripsServiceImpl
import com.pelratra.android.trips.repository.SavedItemsRepository
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import com.pelratra.android.trips.savetotrips.saveditems.CarsSavedItemsViewModel
import com.pelratra.android.trips.savetotrips.saveditems.CartSavedItemsViewModel
import com.pelratra.android.trips.savetotrips.saveditems.FlightsSavedItemsViewModel
import com.pelratra.android.trips.savetotrips.saveditems.StaysSavedItemsViewModel
import com.pelratra.android.streamingsearch.results.details.common.RequestTripApprovalDialogHelper
import com.pelratra.android.trips.savetotrips.repository.CartRepository
import com.pelratra.android.trips.savetotrips.repository.CartRepositoryImpl
import deeplinks.CommonDeepLinkIntentsFactory
import flighttracker.FlightTrackerDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.dsl.singleOf
import org.koin.androidx.viewmodel.dsl.viewModel
import tracking.ChildAgeSelectionEvent
import tripimages.TripsSeasonalUrlUtils
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module as createModule

/**
 * The module is built once, when the object is first used, and its definitions only resolve after
 * it is loaded into Koin.
 */
object TripsKoinModule {
    val module = createModule {
        // Registered only under TrackedFlightsStore; asking Koin for the concrete class finds
        // nothing here.
        single<TrackedFlightsStore> { FlightTrackerRepositoryImpl(get()) }
        // One CartRepositoryImpl singleton, which can also be resolved as CartRepository.
        singleOf(::CartRepositoryImpl) bind CartRepository::class
        single<NotLoggedInErrorHandler> { NotLoggedInErrorHandlerImpl(get()) }
        // The app-long scope in which the trips facade listens for currency changes.
        single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
        single { CustomTabsHelper(get()) }
        // A fresh checker per lookup; its login controller and app config come from the graph.
        factory { TripsSummaryChecker(get(), get()) }
        single { PwcFeatures(get()) }
        single { AppRatingConditionTracker(get()) }
        single<LockedDownApprovalHelper> { LockedDownApprovalHelperImpl(get()) }
        single { TripsSeasonalUrlUtils(get()) }
        // Saved for later and the saved items' price update.
        single { PriceUpdateStateLiveData() }
        // One TripsServiceImpl instance answers lookups for its own class, TripsService and
        // PriceUpdateStateSource, so price-state readers and service callers share it.
        single { TripsServiceImpl(get(), get(), get(), get()) } binds arrayOf(TripsService::class, PriceUpdateStateSource::class)
        single<SavedItemsRepository> { TripsSavedResultsRepository(get(), get(), get()) }
        // A factory, so each lookup builds a new FlightTrackerRepository, separate from the
        // TrackedFlightsStore singleton above.
        factory<FlightTrackerDataSource> { FlightTrackerRepository(get(), get()) }
        // Save to Trips: the select-trip sheets' view model and its tracker.
        factory { ChildAgeSelectionEvent(get()) }
        // Nine dependencies, all resolved by type; none comes from lookup parameters, unlike the
        // saved-items view models below.
        viewModel { SaveToTripsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // The results screens' Save to Trips view models with their saved-items sheets, given the search's info.
        viewModel { CarsSavedItemsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), it.getOrNull<VestigoSearchInfoBundle>()) }
        viewModel { StaysSavedItemsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), it.getOrNull<VestigoSearchInfoBundle>()) }
        viewModel { FlightsSavedItemsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), it.getOrNull<VestigoSearchInfoBundle>()) }
        viewModel { CartSavedItemsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), it.getOrNull<VestigoSearchInfoBundle>()) }
        factory { RequestTripApprovalDialogHelper() }
        factory<DeleteAccountRepository> { DeleteAccountRepositoryImpl(get(), get()) }
        // The trips deep links: each parser and handler also under the type the link dispatch looks up.
        factory { CommonDeepLinkIntentsFactory() }
        factory<TripsDeepLinkIntentFactory> { TripsDeepLinkIntentFactoryImpl(get(), get(), get()) }
        // Several definitions share the secondary type DeepLinkParser here and
        // DeepLinkActionHandler below; getAll on either type returns every one, each as a new
        // instance.
        factory { AssistedCheckInDeepLinkParser(get()) } bind DeepLinkParser::class
        factory { TripPreferenceDeepLinkParser(get()) } bind DeepLinkParser::class
        factory { TripsConnectYourInboxDeepLinkParser(get(), get()) } bind DeepLinkParser::class
        factory { AssistedCheckInDeepLinkHandler(get(), get()) } bind DeepLinkActionHandler::class
        factory { TripPreferenceDeepLinkHandler(get(), get()) } bind DeepLinkActionHandler::class
        factory { TripsDetailsDeepLinkHandler(get(), get()) } bind DeepLinkActionHandler::class
    }
}

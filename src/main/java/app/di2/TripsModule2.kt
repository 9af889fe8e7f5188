/*
 * Builds the trips feature's Koin dependency graph. It pulls in two other modules, then declares
 * repositories, presenters, controllers, view models and Room DAOs that are injected by type. A
 * `single` definition is created once per Koin container and shared, a `factory` builds a new
 * instance on every request, and a `viewModel` is held by the AndroidX view model owner that asks
 * for it. Several definitions expose one instance under extra types through `bind`, `binds` or a
 * definition that only calls `get` for another type, so those lookups return the same object.
 * Every `get()` argument is resolved by type, so each requested type must be defined in some
 * loaded module.
 */
package app.di2

import app.trips.data.RoomTripRepository
import app.trips.data.TripsRepositoryImpl
import business.BusinessRepository
import business.BusinessRepositoryImpl
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.flighttracker.controller.FlightTrackerRepository as FlightTrackerControllerImpl
import com.pelratra.android.trips.FrontDoorIntentFactory
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.TripNotesDownloader
import com.pelratra.android.trips.TripsIntentBuilder
import com.pelratra.android.trips.boardingpass.BoardingPassProcessor
import com.pelratra.android.flighttracker.controller.FlightTrackerController as TripsFlightTrackerController
import com.pelratra.android.trips.controllers.InboxSubscriptionController
import com.pelratra.android.trips.controllers.TripStatsProvider
import com.pelratra.android.trips.controllers.TripsControllerFacade
import com.pelratra.android.trips.controllers.TripsControllerFacadeImpl
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.controllers.tripsearchrequest.TripSearchRequestRepository
import com.pelratra.android.trips.controllers.tripsearchrequest.TripSearchRequestRepositoryImpl
import com.pelratra.android.trips.database.TripDetailsStore
import com.pelratra.android.trips.database.TripSummaryStore
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.database.room.daos.BoardingPassDao
import com.pelratra.android.trips.database.room.daos.BookingReceiptDao
import com.pelratra.android.trips.database.room.daos.ChallengeDao
import com.pelratra.android.trips.database.room.daos.FlightTrackerDao
import com.pelratra.android.trips.database.room.daos.TripDetailsDao
import com.pelratra.android.trips.database.room.daos.TripSummaryDao
import com.pelratra.android.trips.details.TripDetailsFormatter
import com.pelratra.android.trips.details.TripDetailsModule
import com.pelratra.android.trips.details.TripDetailsPresenter
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.details.eventbuilders.EventBuilderModule
import com.pelratra.android.trips.emailsync.EmailSyncViewModel
import com.pelratra.android.trips.emailsync.TripsConnectYourInboxDeepLinkActionHandlerPlugin
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.model.TravelStatsListViewModel
import com.pelratra.android.trips.model.TravelStatsViewModel
import com.pelratra.android.trips.preferences.PreferencesRepository
import com.pelratra.android.trips.preferences.PreferencesRepositoryImpl as TripPreferencesManager
import com.pelratra.android.trips.preferences.TripsPreferencesRepository
import com.pelratra.android.trips.repository.UserTravelStatRepository
import com.pelratra.android.trips.repository.UserTravelStatRepositoryImpl
import com.pelratra.android.trips.savetotrips.SaveToTripsManager
import com.pelratra.android.trips.summaries.activities.TripSummariesNavigator
import com.pelratra.android.trips.summaries.activities.TripSummariesState
import com.pelratra.android.trips.summaries.activities.TripSummariesViewModel
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesPresenter
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesPresenterImpl
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesRevampHostArgs
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesRevampHostViewModel
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesRevampViewModel
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesView
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import summarystate.SummariesStateHolder

/**
 * Koin definitions for the trips feature.
 */
object TripsModule2 {

    /**
     * The included modules' definitions become part of this one, so loading this module also loads
     * those.
     */
    val module: Module = module {
        includes(TripDetailsModule.module)
        includes(EventBuilderModule.module)

        // This is registered under its concrete type. The TripSummaryStore definition below
        // returns this same instance, so both lookups share one object.
        single<TripsRepositoryImpl> { TripsRepositoryImpl(get(), get()) }
        // Only SummariesStateHolder is registered here, so asking for TripSummariesState by its
        // own type does not resolve from this definition.
        single<SummariesStateHolder> { TripSummariesState() }
        single { SaveToTripsManager(get(), get(), get()) }

        // `binds` adds secondary types to the same singleton, so get<TripDetailsStore>() returns
        // this RoomTripRepository instance.
        single { RoomTripRepository(get()) } binds arrayOf(RoomTripRepository::class, TripDetailsStore::class)

        // The summary store is served by the trips repository.
        single<TripSummaryStore> { get<TripsRepositoryImpl>() }

        single { TripNotesDownloader() }
        single { TripEventEditRepository(get(), get(), get(), get(), get()) }
        single { BoardingPassProcessor(get(), get(), get(), get(), get()) }

        single { TripDetailsRepository.newInstance(get()) }

        // Each request, including one made through TripDetailsFormatter, builds a new presenter.
        factory { TripDetailsPresenter(get(), get(), get(), get()) } bind TripDetailsFormatter::class

        factory { InboxSubscriptionController(get(), get(), get(), get(), get()) }

        // Because this is a factory, every TripStatsProvider lookup below also creates a new
        // screen controller rather than reusing one.
        factory {
            TripsScreenController.newInstance(get())
        }

        factory { TripsPreferencesRepository(get(), get(), get(), get()) }

        // The facade is a singleton, so any factory-defined dependencies it takes are resolved
        // once, when it is first created, and then kept for its lifetime.
        single<TripsControllerFacade> {
            TripsControllerFacadeImpl(get(), get(), get(), get(), get())
        }

        // This lookup delegates to the TripsScreenController factory, so each request yields a
        // distinct object.
        factory<TripStatsProvider> { get<TripsScreenController>() }

        // The alias refers to PreferencesRepositoryImpl. The single instance is reachable both by
        // that type and as PreferencesRepository.
        single { TripPreferencesManager(get(), get(), get(), get()) } bind PreferencesRepository::class
        // The star projection registers the builder without fixing its type argument.
        single<TripDetailsIntentBuilder<*>> { TripDetailsIntentBuilderImpl() }
        single<TripSearchRequestRepository> { TripSearchRequestRepositoryImpl(get(), get(), get(), get(), get()) }
        single { BusinessRepositoryImpl(get(), get()) } bind BusinessRepository::class
        // The host args are read from definition parameters at index 0, so a caller must pass a
        // TripSummariesRevampHostArgs when obtaining this view model. The other nine arguments
        // come from the graph.
        viewModel { params ->
            TripSummariesRevampHostViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(),
                params.elementAt(0, TripSummariesRevampHostArgs::class)
            )
        }
        viewModel { TripSummariesRevampViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { TravelStatsViewModel(get()) }
        viewModel { TripSummariesViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        factory { TripSummariesNavigator() }
        // A FrontDoorIntentFactory lookup also builds a fresh TripsIntentBuilder each time.
        factory { TripsIntentBuilder(get()) } bind FrontDoorIntentFactory::class
        // Activity, view and callback are supplied as definition parameters.
        factory<TripSummariesPresenter> { params ->
            TripSummariesPresenterImpl(
                params.elementAt(0, BaseActivity::class),
                params.elementAt(1, TripSummariesView::class),
                get(), get(), get(),
                params.elementAt(2, Function1::class)
            )
        }
        viewModel { TravelStatsListViewModel(get(), get()) }
        // One shared instance serves both the concrete type and the UserTravelStatRepository
        // interface.
        single { UserTravelStatRepositoryImpl(get(), get(), get()) } bind UserTravelStatRepository::class
        // The import aliases cross the names. The class imported as FlightTrackerRepository is
        // built here and also bound as FlightTrackerController, which is imported as
        // TripsFlightTrackerController.
        single { FlightTrackerControllerImpl(get(), get()) } bind TripsFlightTrackerController::class
        viewModel { EmailSyncViewModel(get(), get(), get(), get()) }

        // The plugin is resolvable as a DeepLinkActionHandler, and each resolution creates a new
        // plugin.
        factory { TripsConnectYourInboxDeepLinkActionHandlerPlugin(get(), get(), get()) } bind DeepLinkActionHandler::class

        // Room
        single { TripsRoomDatabase.getInstance(get()) }
        // Every DAO is taken from the one TripsRoomDatabase singleton, so all of them share that
        // database instance.
        single<TripDetailsDao> { get<TripsRoomDatabase>().tripDetailsRoomDao() }
        single<TripSummaryDao> { get<TripsRoomDatabase>().tripSummaryRoomDao() }
        single<FlightTrackerDao> { get<TripsRoomDatabase>().flightTrackerDao() }
        single<BoardingPassDao> { get<TripsRoomDatabase>().boardingPassRoomDao() }
        single<BookingReceiptDao> { get<TripsRoomDatabase>().bookingReceiptRoomDao() }
        // ChallengeDao is served by the database's connectYourInboxChallengeDao accessor.
        single<ChallengeDao> { get<TripsRoomDatabase>().connectYourInboxChallengeDao() }
    }
}

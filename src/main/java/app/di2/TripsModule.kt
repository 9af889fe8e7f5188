/*
 * Declares the trip screens' Koin bindings: the share controller, the summaries repository and
 * every view model are factories rebuilt on each request, while TripDetailsHolder and
 * TripDetailsController are singletons. View models declared with params take some constructor
 * arguments from parameters the caller supplies at injection time, and resolve the rest from the
 * container.
 */
package app.di2

import com.pelratra.android.common.AppConfig
import com.pelratra.android.trips.details.TripDetailsController
import com.pelratra.android.trips.details.TripDetailsHolder
import com.pelratra.android.trips.details.TripDetailsHolderImpl
import com.pelratra.android.trips.details.viewmodels.TripDetailsViewModel
import com.pelratra.android.trips.share.viewmodels.TripShareEventsViewModel
import com.pelratra.android.trips.share.viewmodels.TripShareLoginViewModel
import com.pelratra.android.trips.share.viewmodels.TripShareSharedViewModel
import com.pelratra.android.trips.share.viewmodels.TripShareViewModel
import com.pelratra.android.trips.summaries.TripSummariesRepository
import org.koin.dsl.module
import app.trips.share.TripShareController
import tripsupdates.TripSummariesUpdater as TripSummariesProvider

object TripsModule {

    val module = module {

        factory {
            // get<AppConfig>() names its type explicitly, while the first argument's type is
            // inferred from newInstance's parameter; as a factory, each view model that resolves
            // it gets its own controller.
            TripShareController.newInstance(get(), get<AppConfig>())
        }

        // The summaries repository is also exposed through its provider interface.
        factory<TripSummariesProvider> {
            // Because TripSummariesRepository is itself a factory, each request for
            // TripSummariesProvider builds a fresh repository; the import aliases
            // TripSummariesUpdater to that name.
            get<TripSummariesRepository>()
        }

        // As a single, every consumer of TripDetailsHolder in one container shares the same
        // instance and whatever it holds.
        single<TripDetailsHolder> {
            TripDetailsHolderImpl()
        }

        // Its two collaborators are resolved once, when this single is first requested.
        single {
            TripDetailsController(
                appRatingTracker = get(),
                tripDetailsIntentBuilder = get()
            )
        }

        // The eight positional get() calls are each resolved by the type of the matching
        // constructor parameter, so their count must follow the Java signature.
        factory {
            // A Java constructor: service, store, context, schedulers, login controller, app
            // config, TripsSummaryChecker, not-logged-in handler.
            TripSummariesRepository(get(), get(), get(), get(), get(), get(), get(), get())
        }

        factory {
            // All eleven arguments come from the container, so it can be requested without any
            // parameters.
            TripDetailsViewModel(
                app = get(),
                schedulersProvider = get(),
                tripsEventEditRepository = get(),
                tripsSummariesController = get(),
                tripsDetailsController = get(),
                tripShareController = get(),
                tripSearchRequestController = get(),
                flightTrackerController = get(),
                loginController = get(),
                i18NUtils = get(),
                applicationSettings = get()
            )
        }

        // tripDetails is the only value taken from the caller's parameters; the other arguments
        // come from the container.
        factory { params ->
            TripShareSharedViewModel(
                application = get(),
                tripDetails = params.get(),
                applicationSettings = get(),
                tripShareController = get(),
                schedulersProvider = get(),
                appConfig = get(),
            )
        }

        // Four of its five arguments come from the caller's parameters, so all four must be passed
        // when it is requested; only application is resolved from the container.
        factory { params ->
            TripShareEventsViewModel(
                application = get(),
                tripId = params.get(),
                tripEventsLiveData = params.get(),
                tripDetailsFactory = params.get(),
                detailsControllerFactory = params.get()
            )
        }
        // tripSharedViewClickAction must be supplied by the caller, and tripShareController
        // resolves to a new instance because its binding is a factory.
        factory { params ->
            TripShareViewModel(
                application = get(),
                info18NUtils = get(),
                tripShareController = get(),
                schedulersProvider = get(),
                tripSharedViewClickAction = params.get(),
                appConfig = get()
            )
        }

        factory {
            // Needs no caller parameters; loginChallengeLauncher and every other argument are
            // resolved from the container.
            TripShareLoginViewModel(
                application = get(),
                schedulersProvider = get(),
                tripShareController = get(),
                loginController = get(),
                loginChallengeLauncher = get(),
                appConfig = get()
            )
        }
    }
}

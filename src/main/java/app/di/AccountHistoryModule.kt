package app.di

import accounthistory.AccountHistoryModuleScope
import accounthistory.TrackingStore
import android.app.Application
import com.pelratra.android.account.history.HistoryFilter
import com.pelratra.android.account.history.TripsPrefs
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.streamingsearch.params.StaysSearchParamsManager
import com.pelratra.android.streamingsearch.results.list.car.CarSearchPerformanceTracker
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchPerformanceTracker
import com.pelratra.android.streamingsearch.results.list.hotel.StaySearchPerformanceTracker
import trackingstore.TrackingStoreInterface

// The singleton is also queued for eager creation when the module asks for it;
// factory definitions are only indexed under their primary type.
private fun defineModule(module: Fi.a_2) {
    val trackingStoreFactory = Di.d_2(
        Ai.a_2<TrackingStore>(
            Ji.c_2.e.a(),
            TrackingStore::class,
            null,
            { scope, params -> createTrackingStore(scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(trackingStoreFactory)
    if (module.e()) {
        module.i(trackingStoreFactory)
    }
    // TrackingStoreInterface lookups resolve to this TrackingStore singleton.
    Li.a_2.a(Ai.e_2(module, trackingStoreFactory), TrackingStoreInterface::class)

    // The two factory definitions below get no extra lookup type, so they are found only as
    // HistoryFilter and TripsPrefs.
    val historyFilterFactory = Di.a_2(
        Ai.a_2<HistoryFilter>(
            Ji.c_2.e.a(),
            HistoryFilter::class,
            null,
            { scope, params -> createHistoryFilter(scope, params) },
            Ai.d_2.Factory,
            emptyList(),
        )
    )
    module.g(historyFilterFactory)
    Ai.e_2(module, historyFilterFactory)

    // This definition yields TripsPrefs, even though its creator is named for a view model.
    // Lookups go by TripsPrefs.
    val tripsPrefsFactory = Di.a_2(
        Ai.a_2<TripsPrefs>(
            Ji.c_2.e.a(),
            TripsPrefs::class,
            null,
            { scope, params -> createHistoryViewModel(scope, params) },
            Ai.d_2.Factory,
            emptyList(),
        )
    )
    module.g(tripsPrefsFactory)
    Ai.e_2(module, tripsPrefsFactory)
}

private fun createTrackingStore(
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = TrackingStore()

/**
 * Neither dependency is defined in this module. Both are fetched from the scope every time this
 * creator runs.
 */
private fun createHistoryFilter(
    `$this$factory`: Ki.a_2,
    `it`: Hi.a_2,
) = HistoryFilter(
    `$this$factory`.b<VestigoActivityInfoExtractor>(VestigoActivityInfoExtractor::class, null, null),
    `$this$factory`.b<StaysSearchParamsManager>(StaysSearchParamsManager::class, null, null),
)

/**
 * All four dependencies must come from other loaded modules.
 */
private fun createHistoryViewModel(
    `$this$viewModel`: Ki.a_2,
    `it`: Hi.a_2,
) = TripsPrefs(
    `$this$viewModel`.b<Application>(Application::class, null, null),
    `$this$viewModel`.b<FlightSearchPerformanceTracker>(FlightSearchPerformanceTracker::class, null, null),
    `$this$viewModel`.b<StaySearchPerformanceTracker>(StaySearchPerformanceTracker::class, null, null),
    `$this$viewModel`.b<CarSearchPerformanceTracker>(CarSearchPerformanceTracker::class, null, null),
)

private val module: Fi.a_2 = Li.b_2.b(false, { defineModule(it) }, 1, null)

fun AccountHistoryModuleScope.getModule() = module

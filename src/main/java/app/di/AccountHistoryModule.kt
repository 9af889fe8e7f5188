/*
 * Registers the account-history Koin definitions: a TrackingStore singleton and factories for
 * HistoryFilter and TripsPrefs, each built by a private creator from the scope that resolves it.
 * Parameters passed at resolution are never read.
 */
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
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

// TrackingStoreInterface lookups resolve to the TrackingStore singleton. The two factory
// definitions get no extra lookup type, so they are found only as HistoryFilter and TripsPrefs.
private fun defineModule(module: Module) {
    // TrackingStore is made on its first lookup and the same instance is reused afterwards.
    module.single { createTrackingStore(this, it) } bind TrackingStoreInterface::class
    // Every lookup builds a new HistoryFilter, so callers never share one.
    module.factory { createHistoryFilter(this, it) }
    module.factory { createTripsPrefs(this, it) }
}

private fun createTrackingStore(
    scope: Scope,
    parameters: ParametersHolder,
) = TrackingStore()

/**
 * VestigoActivityInfoExtractor and StaysSearchParamsManager are not defined here, so another
 * loaded module has to supply them or resolution fails.
 */
private fun createHistoryFilter(
    scope: Scope,
    parameters: ParametersHolder,
) = HistoryFilter(
    scope.get<VestigoActivityInfoExtractor>(VestigoActivityInfoExtractor::class, null, null),
    scope.get<StaysSearchParamsManager>(StaysSearchParamsManager::class, null, null),
)

/**
 * Application and the three search performance trackers come from other loaded modules.
 */
private fun createTripsPrefs(
    scope: Scope,
    parameters: ParametersHolder,
) = TripsPrefs(
    scope.get<Application>(Application::class, null, null),
    scope.get<FlightSearchPerformanceTracker>(FlightSearchPerformanceTracker::class, null, null),
    scope.get<StaySearchPerformanceTracker>(StaySearchPerformanceTracker::class, null, null),
    scope.get<CarSearchPerformanceTracker>(CarSearchPerformanceTracker::class, null, null),
)

private val module: Module = module { defineModule(this) }

/**
 * Every call returns the same Module instance, built once from defineModule.
 */
fun AccountHistoryModuleScope.getModule() = module

/*
 * Registers the flight data layer in Koin as singletons, so every get() of a type resolves to one
 * instance shared across the application. Koin builds each single lazily, on its first request, so
 * the order of the definitions below does not matter.
 */
package com.pelratra.android.search.flight.data

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelratra.android.search.common.performance.PerformanceTracker
import com.pelratra.android.streamingsearch.filterreapply.FilterSelectionsStorage
import com.pelratra.android.streamingsearch.filterreapply.FilterSelectionsStore
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10Delegate
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10Repository
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchPerformanceTracker
import com.pelratra.android.streamingsearch.results.list.flight.PricePredictionTracker
import com.pelratra.android.streamingsearch.service.flight.FilterDataHandler
import com.pelratra.android.streamingsearch.service.flight.FlightSearchJobScheduler
import com.pelratra.android.streamingsearch.service.flight.FlightSearchManager
import com.pelratra.android.streamingsearch.service.flight.InvalidStateHandler
import com.pelratra.android.streamingsearch.service.flight.iris.IrisFlightSearchClientFactory
import com.pelratra.android.tracking.streamingsearch.FlightResultListEventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the flight data part, listed by AppModules: the flight search service (one
 * search at a time, for the whole app) with its client, price predictions and trackers, and the
 * filter selections kept per searched place.
 */
object FlightDataModule {
    val module: Module = module {
        // Uses the app-wide LocalBroadcastManager instance, taken from the application context.
        single { LocalBroadcastManager.getInstance(androidContext()) }
        // Registered under the FilterSelectionsStorage interface, so consumers must ask for that
        // type rather than FilterSelectionsStore.
        single<FilterSelectionsStorage> { FilterSelectionsStore(androidContext(), get()) }
        single { FilterDataHandler() }
        single { IrisFlightSearchClientFactory(get()) }
        single { InvalidStateHandler(get()) }
        single { FlightResultListEventTracker(get()) }
        // Gets its own PerformanceTracker and a scope with a SupervisorJob, so a failing child
        // coroutine does not cancel its siblings. No dispatcher is set, so coroutines launched
        // here run on Dispatchers.Default.
        single { FlightSearchPerformanceTracker(PerformanceTracker(), CoroutineScope(SupervisorJob())) }
        // The repository is built inline rather than registered, so only this delegate holds it.
        // The delegate's scope runs its work on the IO dispatcher.
        single { PricePredictionK10Delegate(PricePredictionK10Repository(get()), CoroutineScope(SupervisorJob() + Dispatchers.IO)) }
        // All thirteen arguments are resolved by type. Each needs exactly one matching definition
        // among the loaded modules, or Koin throws when the manager is first requested.
        single {
            FlightSearchManager(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
        single { FlightSearchJobScheduler(get()) }
        single { PricePredictionTracker(get()) }
    }
}

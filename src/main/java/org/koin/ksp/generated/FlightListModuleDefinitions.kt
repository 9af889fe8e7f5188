/*
 * Registers the flight results list's shared helpers and two view models in a Koin module. The
 * property has a getter, so each read builds a new Module. Constructor arguments written as get()
 * are resolved by the parameter's type from every module loaded in the same Koin container, so
 * this module relies on other modules for most of them. FlightSearchResultsViewModel is the only
 * definition here that takes runtime parameters.
 */
package org.koin.ksp.generated

import apprating.AppRatingConditionTracker
import ces.CesRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import com.pelratra.android.streamingsearch.filterselection.FilterSelectionBroadcaster
import com.pelratra.android.streamingsearch.model.flight.FlightsPriceCheckSearch
import com.pelratra.android.streamingsearch.results.list.flight.DataObjectsInitializer
import com.pelratra.android.streamingsearch.results.list.flight.FlightListModule
import com.pelratra.android.streamingsearch.results.list.flight.FlightResultsBannerInitializer
import com.pelratra.android.streamingsearch.results.list.flight.FlightListDelegatesProvider
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import com.pelratra.android.streamingsearch.results.list.flight.SponsoredAdItemFactory
import com.pelratra.android.streamingsearch.results.list.flight.PriceCheckFlightsViewModel
import com.pelratra.android.core.toolkit.text.StyledTextService
import formatting.FlightSearchFormatter
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import pricealert.InlinePriceAlertBannerTracker
import pricecheck.VestigoPriceCheckTracker
import tracking.FilterChangesTracker
import tracking.FlightSearchTracker
import settings.ConfigurationSettings
import snapshot.SearchResultsSnapshotTracker

/**
 * The flight results list's definitions: its view model (made with the search request, the
 * filters to apply first and the price-check search, in that order), the list assembly and the
 * trackers and helpers they use.
 */
val FlightListModule.module: Module
    get() = module {
        // Each single is created the first time it is asked for, and that one instance is then
        // shared for as long as the Koin container lives.
        single { AppRatingConditionTracker(androidContext()) }
        single { FilterSelectionBroadcaster(androidContext()) }
        single { PriceFormatter() }
        single { FlightSearchFormatter() }
        single { ConfigurationSettings(androidContext()) }
        single { CesRepository(androidContext()) }
        single { InlinePriceAlertBannerTracker(get(), get()) }
        single { VestigoPriceCheckTracker(get(), get()) }
        single { SearchResultsSnapshotTracker(get(), get()) }
        single { FilterChangesTracker(get()) }
        single { FlightSearchTracker(get()) }
        single { SponsoredAdItemFactory(get(), get()) }
        single { FlightListDelegatesProvider(get()) }
        single { StyledTextService() }
        // PriceCheckFlightsViewModel takes no runtime parameters; Koin resolves all seven
        // arguments after the application.
        viewModel { PriceCheckFlightsViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
        // A request for DataObjectsInitializer gets FlightResultsBannerInitializer. The concrete
        // class is not registered under its own type here.
        single<DataObjectsInitializer> { FlightResultsBannerInitializer(get(), get(), get(), get(), get(), get()) }
        // Only the first parameter is required. values[0] throws when the caller passes nothing,
        // and the cast throws when that value is not a StreamingFlightSearchRequest. Positions 1
        // and 2 use getOrNull with nullable casts, so a missing or null value becomes null. For
        // example, parametersOf(request) builds the view model with no filters and no price-check
        // search.
        viewModel { params ->
            FlightSearchResultsViewModel(
                androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(),
                params.values[0] as StreamingFlightSearchRequest,
                params.values.getOrNull(1) as FlightsFilterSelections?,
                params.values.getOrNull(2) as FlightsPriceCheckSearch?,
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
    }

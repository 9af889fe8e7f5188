package com.pelratra.android.search.flight.data

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the flight data part, listed by AppModules.
 */
object FlightDataModule {
    val module: Module = module {
    }
}

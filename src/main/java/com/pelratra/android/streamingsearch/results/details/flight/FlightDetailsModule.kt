package com.pelratra.android.streamingsearch.results.details.flight

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the flight details part, listed by AppModules.
 */
object FlightDetailsModule {
    val module: Module = module {
    }
}

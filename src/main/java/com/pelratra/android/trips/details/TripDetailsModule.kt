package com.pelratra.android.trips.details

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the trip details part, listed by AppModules.
 */
object TripDetailsModule {
    val module: Module = module {
    }
}

package com.pelratra.android.linking.flight

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the flight linking part, listed by AppModules.
 */
object FlightLinkingModule {
    val module: Module = module {
    }
}

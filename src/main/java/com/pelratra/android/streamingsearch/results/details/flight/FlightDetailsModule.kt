package com.pelratra.android.streamingsearch.results.details.flight

import colors.ColorResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the flight details part, listed by AppModules: the colour resolver of the
 * provider price badges (ProviderListItemPrice).
 */
object FlightDetailsModule {
    val module: Module = module {
        single { ColorResolver(androidContext()) }
    }
}

package com.pelratra.android.trips.details.eventbuilders

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the trip event builders, included by TripsModule2. The builders aren't in
 * the build, so it holds no definitions.
 */
object EventBuilderModule {
    val module: Module = module {
    }
}

package com.pelratra.android.core.location.geoip

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the geo ip part, listed by AppModules.
 */
object GeoIpModule {
    val module: Module = module {
    }
}

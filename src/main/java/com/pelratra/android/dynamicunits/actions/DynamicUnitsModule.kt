package com.pelratra.android.dynamicunits.actions

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the dynamic units part, listed by AppModules.
 */
object DynamicUnitsModule {
    val module: Module = module {
    }
}

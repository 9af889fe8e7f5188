package com.pelratra.android.initialization

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the initialization part, listed by AppModules.
 */
object InitializationModule {
    val module: Module = module {
    }
}

package com.pelratra.android.core

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the core part, listed by AppModules.
 */
object CoreModule {
    val module: Module = module {
    }
}

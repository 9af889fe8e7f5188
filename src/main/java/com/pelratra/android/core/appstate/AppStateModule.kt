package com.pelratra.android.core.appstate

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the app state part, listed by AppModules.
 */
object AppStateModule {
    val module: Module = module {
    }
}

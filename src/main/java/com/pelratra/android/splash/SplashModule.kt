package com.pelratra.android.splash

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the splash part, listed by AppModules.
 */
object SplashModule {
    val module: Module = module {
    }
}

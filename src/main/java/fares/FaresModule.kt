package fares

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the fares part, listed by AppModules.
 */
object FaresModule {
    val module: Module = module {
    }
}

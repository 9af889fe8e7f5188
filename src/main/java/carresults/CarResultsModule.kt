package carresults

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the car results part, listed by AppModules.
 */
object CarResultsModule {
    val module: Module = module {
    }
}

package baggage

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the baggage part, listed by AppModules.
 */
object BaggageModule {
    val module: Module = module {
    }
}

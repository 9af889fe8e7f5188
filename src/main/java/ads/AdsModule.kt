package ads

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the ads part, listed by AppModules.
 */
object AdsModule {
    val module: Module = module {
    }
}

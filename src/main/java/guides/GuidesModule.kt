package guides

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the guides part, listed by AppModules.
 */
object GuidesModule {
    val module: Module = module {
    }
}

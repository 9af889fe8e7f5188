package sharing

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the sharing part, listed by AppModules.
 */
object SharingModule {
    val module: Module = module {
    }
}

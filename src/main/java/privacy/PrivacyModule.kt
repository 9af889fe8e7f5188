package privacy

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the privacy part, listed by AppModules.
 */
object PrivacyModule {
    val module: Module = module {
    }
}

package localization

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the localization part, listed by AppModules.
 */
object LocalizationModule {
    val module: Module = module {
    }
}

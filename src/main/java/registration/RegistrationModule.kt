package registration

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the registration part, listed by AppModules.
 */
object RegistrationModule {
    val module: Module = module {
    }
}

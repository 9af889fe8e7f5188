package signin

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the sign in part, listed by AppModules.
 */
object SignInModule {
    val module: Module = module {
    }
}

package messaging

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the messaging part, listed by AppModules.
 */
object MessagingModule {
    val module: Module = module {
    }
}

package inbox

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the inbox part, listed by AppModules.
 */
object InboxModule {
    val module: Module = module {
    }
}
